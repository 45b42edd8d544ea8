/*
 * Backs a RecyclerView for the checkout list from a mutable list of CheckoutListItem entries, each
 * of which names its own view type. onCreateViewHolder turns that type number into one of several
 * holder classes. onBindViewHolder then hands the item at that position to its holder through
 * CheckoutItemListener, so every holder built here must implement that interface. Holders that
 * need the adapter receive it as this@BasketAdapter.
 */
package app.billing

import app.alerts.ui.createComposeView
import app.alerts.di.IconManager
import app.formatters.MoneyModelFormatter
import app.restrictions.RestrictionLabelsProvider
import app.settings.AppSettingsProvider
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownItemType
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock

class BasketAdapter(
    private val resources: RestrictionLabelsProvider,
    internal val listener: MoneyModelFormatter,
    internal val priceFormatter: AppSettingsProvider,
    internal val pricing: IconManager,
    internal val context: Context,
    internal val clock: Clock,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CheckoutObserver {

    internal companion object {
        @JvmField
        val ADJUSTMENT_ITEM_TYPES: List<PriceBreakdownItemType> = listOf(
            PriceBreakdownItemType.HandlingFee,
            PriceBreakdownItemType.MicrotransactionFee,
            PriceBreakdownItemType.Discount
        )
    }

    /**
     * A PublishSubject keeps no backlog, so subscribers see only the intents emitted after they
     * subscribe.
     */
    @JvmField
    internal val changes = PublishSubject.create<CheckoutIntent>()

    /**
     * Backs every count, type and bind call; it is changed in place, so whoever changes it must
     * also notify the adapter.
     */
    internal val items = mutableListOf<CheckoutListItem>()
    var dirty: Boolean = false

    override fun getItemCount(): Int = items.size

    /**
     * The number returned here is what onCreateViewHolder receives, so each item's viewType must
     * be between 0 and 13.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * The cast throws ClassCastException for any holder that does not implement
     * CheckoutItemListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckoutItemListener).onItemSelected(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(LayoutInflater.from(parent.context)) {
        // Several branches share a holder class and differ only in the view they inflate and the
        // trailing integer. Types 10, 11 and 13 host a view from createComposeView instead of an
        // inflated one, and any number outside 0 to 13 throws IllegalArgumentException.
        when (viewType) {
            0 ->
                VariantViewHolder(this@BasketAdapter, inflate(2131558641, parent, false))
            1 ->
                CheckoutViewHolder(inflate(2131558641, parent, false), 4)
            2 ->
                VariantDetailViewHolder(this@BasketAdapter, inflate(2131558645, parent, false), 0)
            3 ->
                TotalViewHolder(this@BasketAdapter, inflate(2131558646, parent, false))
            4 ->
                CheckoutViewHolder(this@BasketAdapter, inflate(2131558643, parent, false), 5)
            5 ->
                CheckoutViewHolder(inflate(2131558638, parent, false), 0)
            6 ->
                VariantDetailViewHolder(this@BasketAdapter, inflate(2131558649, parent, false), 1)
            7 ->
                CheckoutViewHolder(inflate(2131558642, parent, false), 3)
            8 ->
                CheckoutViewHolder(this@BasketAdapter, inflate(2131558639, parent, false), 1)
            9 ->
                VariantViewHolder(this@BasketAdapter, inflate(2131558644, parent, false))
            10 ->
                ComposeViewHolder(createComposeView(this@BasketAdapter, parent), 1)
            11 ->
                CheckoutViewHolder(this@BasketAdapter, createComposeView(this@BasketAdapter, parent))
            12 ->
                CheckoutViewHolder(this@BasketAdapter, inflate(2131558647, parent, false), 6)
            13 ->
                ComposeViewHolder(createComposeView(this@BasketAdapter, parent), 0)
            else -> throw IllegalArgumentException()
        }
    }
}
