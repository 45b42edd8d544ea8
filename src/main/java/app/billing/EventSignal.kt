package app.billing

/** The purchase is locked: another purchase is in progress. */
object EventSignal : PurchaseEvent() {
    override fun toString(): String = "Locked"
}
