/*
 * Binds a HeaderItem into the second header view of a ProductHeaderView pair and copies the
 * adapter's expanded flag onto it. Clicks on the first header view are subscribed once, at
 * construction, straight into owner.changes, so every click reaches the adapter.
 */
package ticketdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.viewClicks
import tickets.ExpandableRow as Rebindable
import app.ui.binding.ProductHeaderPairBinding
import travel.ticketless.app.ui.views.ProductHeaderView

class HeaderViewHolder(private val owner: TicketDetailsAdapter, view: View) : RecyclerView.ViewHolder(view), RowHolder, Rebindable {
	val binding = ProductHeaderPairBinding.bind(view as ProductHeaderView)

	init {
		(view as ProductHeaderView).binding.first.viewClicks().subscribe(owner.changes)
	}

	override fun bind(item: RowItem) {
		check(item is HeaderItem)
		with(binding.secondHeaderView) {
			productTitle = item.title
			productSubtitle = item.subtitle
			productDescription = item.description
			expanded = owner.expanded
		}
	}
}
