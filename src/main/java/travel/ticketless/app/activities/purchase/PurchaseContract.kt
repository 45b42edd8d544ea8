package travel.ticketless.app.activities.purchase

/** What the purchase flow sells; passed to PurchaseActivity as the "PURCHASE_TYPE" extra. */
object PurchaseContract {
    enum class PurchaseType {
        TICKET,
        SMARTCARD,
    }
}
