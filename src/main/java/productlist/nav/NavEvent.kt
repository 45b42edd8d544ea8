package productlist.nav

/**
 * Posted while the products are being fetched. toString prints as Loading.
 */
object NavEvent : AlertState() {
    override fun toString(): String {
        return "Loading"
    }
}
