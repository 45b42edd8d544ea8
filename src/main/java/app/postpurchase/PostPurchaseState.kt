package app.postpurchase

/**
 * The purchase coordinator as the post-purchase screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.POST_PURCHASE_STATE); nothing
 * calls a member through this type.
 */
interface PostPurchaseState
