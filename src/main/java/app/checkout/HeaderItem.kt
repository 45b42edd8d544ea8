/*
 * A list row that holds one product and passes view type 0 to ListItem. Equality and hashCode
 * depend only on that product, so two headers for equal products are equal.
 */
package app.checkout

import co.zenbevo.android.lib.models_common.products.ProductModel

class HeaderItem(val product: ProductModel) : ListItem(0)
{
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is HeaderItem) return false

		if (product != other.product) return false

		return true
	}

	override fun hashCode(): Int
	{
		return product.hashCode()
	}

	override fun toString(): String
	{
		return "Header(product=$product)"
	}
}
