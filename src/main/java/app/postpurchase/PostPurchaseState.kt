package app.postpurchase

/**
 * The purchase coordinator as the post-purchase screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.POST_PURCHASE_STATE), and
 * PostPurchaseFragment takes it as its coordinator: its three buttons, each tap already throttled.
 */
interface PostPurchaseState {
    fun openWallet()

    fun openHelp()

    fun close()
}
