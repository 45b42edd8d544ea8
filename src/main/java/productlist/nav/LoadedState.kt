/*
 * Loaded result holding the product rows and the filters; toString labels it Success.
 */
package productlist.nav

data class LoadedState(
        val products: List<ProductItem>,
        val filters: List<ProductFilter>
) : AlertState() {
    override fun toString(): String {
        return "Success(products=${products}, filters=${filters})"
    }
}
