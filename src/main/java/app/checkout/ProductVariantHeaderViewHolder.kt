package app.checkout

import android.view.View
import app.alerts.ui.viewClicks
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.ProductHeaderView

/**
 * The product variants list's header row (view type 0): the product's name and description. The info button sends
 * the header item to the adapter's detailsToggles, which expands or collapses the description.
 */
class ProductVariantHeaderViewHolder(val adapter: ProductVariantsFactory, view: View) : VariantViewHolder(view) {
    /** Set in bind; a click reads it when it happens. */
    lateinit var item: HeaderItem
    private val headerView = view as ProductHeaderView
    val binding get() = HeaderRowBinding(headerView)

    init {
        view.findViewById<MaterialButton>(R.id.buttonInfo).viewClicks()
            .map<ListItem> { item }
            .subscribe(adapter.detailsToggles)
    }

    override fun bind(item: ListItem) {
        this.item = item as HeaderItem
        headerView.productTitle = item.product.name
        headerView.productDescription = item.product.description
    }

    override fun setDetailsVisible(visible: Boolean) {
        headerView.expanded = visible
    }
}
