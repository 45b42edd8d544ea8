package app.giftingflow

/**
 * The purchase coordinator as the gifting screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.GIFTING_STATE); nothing
 * calls a member through this type.
 */
interface GiftingState
