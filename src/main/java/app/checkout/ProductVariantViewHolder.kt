/*
 * Binds one variant row of the product variants list. The init block wires the row, its details
 * button and its two info buttons into subjects on the adapter, and each click reads the bound
 * item only when it fires. bind casts the incoming item to VariantItem, formats the price and
 * turns each kind of restriction into text for ProductVariantView. Any kind the variant lacks is
 * left null rather than an empty string. Expansion goes through setDetailsVisible, which bind
 * calls and which the adapter can also call on its own.
 */
package app.checkout

import android.graphics.Rect
import android.view.View
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import com.google.android.material.button.MaterialButton
import app.ticket.display.describeValidity
import app.alerts.ui.isGiftable
import app.ui.binding.TypedRowBinding
import extensions.viewClicks
import Vm.RestrictionLabels
import io.reactivex.rxjava3.core.Observable
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.ProductVariantView

class ProductVariantViewHolder(
    val adapter: ProductVariantsFactory,
    view: View
) : VariantViewHolder(view) {

    /**
     * Set by bind and read inside the click streams from init, so each click reports whatever item
     * is bound at that moment. A click that arrives before the first bind finds this lateinit
     * property uninitialized.
     */
    lateinit var item: VariantItem
    val binding: TypedRowBinding

    init {
        val productVariantView = view as ProductVariantView
        binding = TypedRowBinding(11, productVariantView, productVariantView)
        productVariantView.binding.run {
            // Row taps emit only the variant model into the adapter's variantClicks subject.
            root.viewClicks()
                .map { item.variant.model }
                .subscribe(adapter.variantClicks)

            // The details button emits the whole list item, not just the model, so the receiver
            // can tell a header toggle from a variant toggle.
            button.viewClicks()
                .map { item }
                .subscribe(adapter.detailsToggles)

            // Info buttons emit the info type together with the bounds of their row.
            Observable.merge(
                (infoActivationType.binding.first as MaterialButton).viewClicks()
                    .map { Rect().also { rect -> infoActivationType.getGlobalVisibleRect(rect) } }
                    .map { rect ->
                        Pair<TicketDetailsCompanion, Rect>(
                            if (item.variant.model.activationType.ordinal == 0) PlannerCallback else DailyTimeWindow,
                            rect
                        )
                    },
                (infoValidity.binding.first as MaterialButton).viewClicks()
                    .map { Rect().also { rect -> infoValidity.getGlobalVisibleRect(rect) } }
                    .map { rect -> Pair<TicketDetailsCompanion, Rect>(FallbackDetails, rect) }
            ).subscribe(adapter.ticketDetailsClicks)
        }
    }

    override fun bind(item: ListItem) {
        this.item = item as VariantItem
        (binding.child as ProductVariantView).run {
            val variant = item.variant.model

            variantTitle = variant.name
            // The price is formatted by the formatter the adapter holds, so every row uses the
            // same formatter.
            variantPrice = adapter.priceFormatter.format(variant.price)
            variantDescription = variant.description

            // Collects every CustomerType label and joins them with the localized comma string.
            // The ifEmpty step yields null when there are none, so the view gets null instead of
            // "". For example, labels A and B become A, then the comma string, then B.
            val customerTypes = variant.restrictions
                .mapNotNull { it as? RestrictionModel.CustomerType }
                .map { it.detail.label }
                .ifEmpty { null }
                ?.joinToString(context.getString(R.string.common_comma)) { it.toString() }
            customerType = customerTypes

            val expirations = variant.restrictions
                .mapNotNull { it as? RestrictionModel.Expiration }
                .map { it.detail.label }
                .ifEmpty { null }
                ?.joinToString(context.getString(R.string.common_comma)) { it.toString() }
            expiration = expirations

            // Only the first Validity restriction is used. It feeds both the title, through the
            // adapter's formatter cast to RestrictionLabels, and the longer description from
            // describeValidity.
            val validityRestriction = variant.restrictions
                .mapNotNull { it as? RestrictionModel.Validity }
                .firstOrNull()
            validityTitle = (validityRestriction?.let {
                (adapter.validityFormatter as RestrictionLabels).labelFor(it)
            })
            validity = (validityRestriction?.let {
                describeValidity(it, context)
            })

            // Journey shows a range from the first label to the last, in restriction order. A
            // single Journey restriction puts the same label at both ends.
            journey = (variant.restrictions
                .mapNotNull { it as? RestrictionModel.Journey }
                .map { it.detail.label }
                .ifEmpty { null }
                ?.let { context.getString(R.string.productVariants_journeyRange, it.first(), it.last()) }
            )

            // Zones are joined the same way as customer types, and are null when the variant has
            // none.
            zones = (variant.restrictions
                .mapNotNull { it as? RestrictionModel.Zone }
                .map { it.detail.label }
                .ifEmpty { null }
                ?.joinToString(context.getString(R.string.common_comma)) { it.toString() }
            )

            // Ordinal 0 shows the hours string, ordinal 1 the days string, and any other ordinal
            // an empty string. Ordinal 0 also makes the activation info button above report
            // PlannerCallback.
            activationType = (when (variant.activationType.ordinal) {
                0 -> context.getString(R.string.common_hours)
                1 -> context.getString(R.string.common_days)
                else -> ""
            })

            giftable = variant.isGiftable()

            // Expansion is reapplied on every bind because a recycled holder may still show the
            // previous row's state.
            setDetailsVisible(item.variant.isExpanded)
        }
    }

    /**
     * Only changes the view's visibility flag, so it works both during bind and when the adapter
     * animates an expansion change.
     */
    override fun setDetailsVisible(visible: Boolean) {
        (binding.child as ProductVariantView).detailsVisible = visible
    }
}
