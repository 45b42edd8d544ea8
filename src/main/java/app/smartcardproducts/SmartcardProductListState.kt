package app.smartcardproducts

/**
 * The purchase coordinator as the smartcard product list screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SMARTCARD_PRODUCT_LIST_STATE); nothing
 * calls a member through this type.
 */
interface SmartcardProductListState
