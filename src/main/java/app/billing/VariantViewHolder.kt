/*
 * RecyclerView holder for a pair of product headers. Clicks on the first view of the header's
 * binding, a MaterialButton, are mapped through CheckoutFunctions.TO_CLOSED into DescriptionTapped
 * and pushed into the adapter's changes stream. onItemSelected copies a HeaderItem's texts into
 * the second header.
 */
package app.billing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.viewClicks
import app.ui.binding.ProductHeaderPairBinding
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.ui.views.ProductHeaderView

class VariantViewHolder(val presenter: BasketAdapter, view: View) :
    RecyclerView.ViewHolder(view), CheckoutItemListener, CheckoutCallbacks {

    val binding: ProductHeaderPairBinding

    init {
        binding = ProductHeaderPairBinding.bind(view as ProductHeaderView)
        (view.binding.first as MaterialButton).viewClicks()
            .map(CheckoutFunctions.TO_CLOSED)
            .cast(CheckoutIntent::class.java)
            .subscribe(presenter.changes)
    }

    override fun onItemSelected(variantDetail: CheckoutListItem) {
        // Any other CheckoutListItem throws ClassCastException here.
        variantDetail as HeaderItem
        binding.secondHeaderView.apply {
            productTitle = variantDetail.title
            productSubtitle = variantDetail.subtitle
            productDescription = variantDetail.description
            // Expansion follows the adapter's dirty flag at bind time, not anything in the item.
            expanded = presenter.dirty
        }
    }
}
