package productlist.nav

/**
 * Posted while the products load.
 */
object BillingResults : AlertState() {
    override fun toString(): String = "Loading"
}
