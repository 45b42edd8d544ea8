package app.billing

/**
 * The purchase coordinator as the checkout screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.CHECKOUT_STATE); nothing
 * calls a member through this type.
 */
interface CheckoutState
