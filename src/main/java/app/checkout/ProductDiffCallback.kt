/*
 * Tells DiffUtil whether two rows are the same item and whether their shown content changed, so
 * only real changes are rebound. Rows of different kinds are never the same item and never have
 * the same content.
 */
package app.checkout

import androidx.recyclerview.widget.DiffUtil
import app.alerts.ui.isGiftable

object ProductDiffCallback : DiffUtil.ItemCallback<ListItem>()
{
	override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean
	{
		return if (oldItem is HeaderItem && newItem is HeaderItem)
		{
			oldItem.product.run {
				name == newItem.product.name && description == newItem.product.description
			}
		}
		else if (oldItem is VariantItem && newItem is VariantItem)
		{
			oldItem.variant.model.run {
				// Compares only the fields the row shows. activationType uses reference identity,
				// and gift status is computed through isGiftable.
				name == newItem.variant.model.name && description == newItem.variant.model.description && price.unitValue == newItem.variant.model.price.unitValue && activationType === newItem.variant.model.activationType && restrictions == newItem.variant.model.restrictions && isGiftable() == newItem.variant.model.isGiftable()
			}
		}
		else
		{
			false
		}
	}

	override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean
	{
		return if (oldItem is HeaderItem && newItem is HeaderItem)
		{
			// Any two headers are the same item, so a header with a changed product is rebound in
			// place instead of being replaced.
			true
		}
		else if (oldItem is VariantItem && newItem is VariantItem)
		{
			// Variants are matched by variantId, so a changed price keeps the row and only
			// triggers a content update.
			oldItem.variant.model.variantId == newItem.variant.model.variantId
		}
		else
		{
			false
		}
	}
}
