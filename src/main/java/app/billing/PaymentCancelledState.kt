package app.billing

/** The user left the payment screen without paying. */
object PaymentCancelledState : PurchaseEvent() {
    override fun toString(): String = "Cancelled"
}
