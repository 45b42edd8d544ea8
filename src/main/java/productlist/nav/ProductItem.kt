/*
 * Product row paired with its description's expanded flag; equality covers both fields.
 */
package productlist.nav

import co.zenbevo.android.lib.models_common.products.ProductModel

data class ProductItem(
        val product: ProductModel,
        val expanded: Boolean
) {
    override fun toString(): String {
        return "Product(product=$product, expanded=$expanded)"
    }
}
