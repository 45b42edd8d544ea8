/*
 * A list adapter for one header row followed by variant rows, with diffing set up through
 * DiffConfigFactory on the given coroutine config. Every holder it creates pushes its clicks into
 * the three PublishSubjects here, so one subscriber per subject receives the events of all rows.
 * Its change overrides single out updates where only a variant's isExpanded flag differs. For such
 * a change, animateChange flips the holder's details without rebinding it. The animation uses the
 * transition set built by createTransition and started by beginTransition.
 */
package app.checkout

import app.operatorlist.AnimatedListAdapter
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import app.executors.CoroutineConfig
import app.formatters.MoneyModelFormatter
import app.restrictions.RestrictionLabelsProvider
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import app.util2.DiffConfigFactory
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class ProductVariantsFactory(
    val priceFormatter: MoneyModelFormatter,
    val validityFormatter: RestrictionLabelsProvider,
    coroutineConfig: CoroutineConfig
) : AnimatedListAdapter<ListItem, VariantViewHolder>(
    DiffConfigFactory.create(coroutineConfig, ProductDiffCallback),
), ProductVariantsAdapterHost {

    companion object

    /**
     * Starts at 0 and is read each time createTransition builds a set, so a new value affects only
     * later transitions.
     */
    var transitionDuration = 0L
    val variantClicks = PublishSubject.create<ProductVariantModel>()
    /**
     * Carries both HeaderItem and VariantItem toggles, which is why the element type is ListItem.
     */
    val detailsToggles = PublishSubject.create<ListItem>()
    val ticketDetailsClicks = PublishSubject.create<Pair<TicketDetailsCompanion, Rect>>()

    override fun createTransition(): Transition = TransitionSet().apply {
        addTransition(ChangeBounds())
        addTransition(Slide(80))
        ordering = 0
        duration = transitionDuration
    }

    /**
     * Starts the transition on the RecyclerView's parent so that bounds changes of the list itself
     * are animated as well. The parent must be a ViewGroup or the cast throws.
     */
    override fun beginTransition(recyclerView: RecyclerView, transition: Transition) {
        TransitionManager.beginDelayedTransition(recyclerView.parent as ViewGroup, transition)
    }

    /**
     * The view type comes from the item itself; onCreateViewHolder accepts only 0 and 1.
     */
    override fun getItemViewType(position: Int) = (currentList[position] as ListItem).viewType

    /**
     * True only when exactly one side is an expanded variant. For example, a collapsed variant
     * becoming expanded gives false != true, which is true. A header on either side counts as not
     * expanded.
     */
    override fun canAnimateChange(oldHolder: VariantViewHolder, oldItem: ListItem, newItem: ListItem) =
        (oldItem is VariantItem && oldItem.variant.isExpanded) != (newItem is VariantItem && newItem.variant.isExpanded)

    /**
     * True only when the new list holds the same variant models in the same order and at least one
     * expansion flag differs. With a null new list, newProducts is null, the equality fails, and
     * the && stops before new!! is reached.
     */
    override fun areListsEquivalent(old: List<ListItem>, new: List<ListItem>?): Boolean {
        val oldProducts = old.filterIsInstance<VariantItem>().map { it.variant.model }
        val newProducts = new?.filterIsInstance<VariantItem>()?.map { it.variant.model }
        return oldProducts == newProducts && old.filterIsInstance<VariantItem>()
            .map { it.variant.isExpanded } != new!!
            .filterIsInstance<VariantItem>()
            .map { it.variant.isExpanded }
    }

    /**
     * Assumes newItem is a VariantItem, as canAnimateChange only allows changes that involve an
     * expanded variant.
     */
    override fun animateChange(holder: VariantViewHolder, oldItem: ListItem, newItem: ListItem) {
        val isExpanded = (newItem as VariantItem).variant.isExpanded
        holder.setDetailsVisible(isExpanded)
    }

    /**
     * Type 0 builds the header holder and type 1 the variant holder, each given this adapter so it
     * can reach the subjects and formatters. Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder = when (viewType) {
        0 -> ProductVariantHeaderViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.product_variant_header, parent, false)
        )
        1 -> ProductVariantViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.product_variant, parent, false)
        )
        else -> throw IllegalArgumentException()
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) = holder.bind(getItem(position))
}
