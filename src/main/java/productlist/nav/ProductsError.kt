/*
 * Failed load state; the cause may be null.
 */
package productlist.nav

data class ProductsError(
        val error: Throwable?
) : AlertState() {
    override fun toString(): String {
        return "Error(error=$error)"
    }
}
