/*
 * Diff rules for the product list: two rows are the same item when their productIds match. Their
 * contents match when name, description and variants are equal, so the expanded flag and any other
 * product field are ignored. An item that is not a ProductItem never matches.
 */
package productlist.nav

import androidx.recyclerview.widget.DiffUtil

object ProductDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldProduct = oldItem as? ProductItem
        val newProduct = newItem as? ProductItem
        return oldProduct is ProductItem && newProduct is ProductItem && oldProduct.product.productId == newProduct.product.productId
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldProduct = oldItem as? ProductItem
        val newProduct = newItem as? ProductItem
        return oldProduct is ProductItem && newProduct is ProductItem && oldProduct.product.name == newProduct.product.name && oldProduct.product.description == newProduct.product.description && oldProduct.product.variants == newProduct.product.variants
    }
}
