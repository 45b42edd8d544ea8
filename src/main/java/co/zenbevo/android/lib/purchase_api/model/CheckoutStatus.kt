package co.zenbevo.android.lib.purchase_api.model

/** State of a checkout (an order) as the purchase API reports it. */
enum class CheckoutStatus {
    Pending,
    Completed,
    Failed,
    Cancelled,
}
