package app.billing

/**
 * Purchase event carrying an optional throwable, printed under the label Error.
 */
data class ErrorItem(val throwable: Throwable?) : PurchaseEvent() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
