package app.billing

/** The payment was declined. */
object DeclinedEvent : PurchaseEvent() {
    override fun toString(): String = "Declined"
}
