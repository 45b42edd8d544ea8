/*
 * Binds one payment-definition row. At construction it looks up the icon and title views, fails
 * fast with the missing view's resource name, and sends row clicks to the adapter's subject. The
 * adapter sets definition on each bind, so a click emits whichever definition is bound to the row
 * at that moment.
 */
package ralteno

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.viewClicks
import app.ui.binding.ConstraintImageTextBinding
import app.util2.ViewFinder
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel

internal class PaymentDefinitionViewHolder(
    val adapter: RalteNoAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val binding: ConstraintImageTextBinding
    /**
     * This is null until the first bind, so a click before then fails the checkNotNull in the
     * click mapping.
     */
    var definition: PaymentDefinitionModel? = null

    init {
        val iconView: ImageView?
        iconView = ViewFinder.findOptionalView(view, R.id.icon_view)
        // The title is looked up only when the icon was found, so a missing icon is the one
        // reported even if both views are absent.
        val titleText: TextView? = iconView?.let {
            ViewFinder.findOptionalView(view, R.id.title_text)
        }
        if (iconView == null || titleText == null) {
            val missingId = if (iconView == null) R.id.icon_view else R.id.title_text
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(
                    missingId
                )}"
            )
        }

        // The root view must be a ConstraintLayout, or this cast throws.
        this.binding = ConstraintImageTextBinding(view as ConstraintLayout, iconView, titleText, 0)

        // Clicks on the row are forwarded to the adapter's subject as the bound definition
        itemView.viewClicks().map { checkNotNull(definition) }.subscribe(adapter.clickSubject)
    }
}
