/*
 * A list row for one product variant with view type 1; the data class supplies equality.
 */
package app.checkout

data class VariantItem(val variant: ProductVariantItem) : ListItem(1)
{
	override fun toString(): String
	{
		return "Variant(variant=$variant)"
	}
}
