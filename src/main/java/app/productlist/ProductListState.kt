package app.productlist

/**
 * The purchase coordinator as the product list screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.PRODUCT_LIST_STATE); nothing
 * calls a member through this type.
 */
interface ProductListState
