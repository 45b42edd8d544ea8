/*
 * Renders five kinds of row in the arrivals list from one holder class: disruption summary,
 * divider, inline error or message, header, and loading text. The constructor picks a binding
 * wrapper that fits the inflated view and fixes viewType. bind() later casts that binding back by
 * viewType and uses check() on the item, so a mismatched item throws IllegalStateException.
 * Disruption rows also send their clicks through an Rx chain that ends in the adapter's
 * stopSelections.
 */
package app.agencyinfo.transforms

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.alerts.ui.viewClicks
import app.callbacks3.DispatchingCallback
import app.common.TypedDelegate
import app.ui.binding.DividerBinding
import app.ui.binding.InlineErrorPairBinding
import app.ui.binding.TypedLayoutBinding
import app.ui.binding.TypedRowBinding
import app.util2.AlertPriorityColors
import app.util2.LiveDataUtils
import app.util2.ViewFinder
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import com.google.android.material.divider.MaterialDivider
import travel.ticketless.app.ui.views.DisruptionRowView
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract

class DisruptionViewHolder : ItemViewHolder {

    /**
     * The concrete wrapper class is fixed by viewType at construction, and every cast in bind()
     * depends on that pairing.
     */
    val binding: ViewBinding
    val viewType: Int

    /**
     * Builds disruption rows only; the view must be a DisruptionRowView or the cast throws
     * ClassCastException.
     */
    constructor(parent: ArrivalsAdapter, view: View) : super(view) {
        viewType = DisruptionViewHolder.TYPE_DISRUPTION
        val disruptionRowView = view as DisruptionRowView
        val binding = TypedRowBinding(2, disruptionRowView, disruptionRowView)
        this.binding = binding
        // Each click must pass the DispatchingCallback filter before it is switch-mapped through
        // the adapter's TypedDelegate. switchMap drops the previous inner stream when a newer
        // click arrives. STATE_FROM_ARRIVALS then casts each value to DisruptionItem and wraps its
        // disruptions and routes into a DisruptionRoutes.
        disruptionRowView.viewClicks()
            .filter(DispatchingCallback(18, this))
            .switchMap(TypedDelegate(parent, 16, this) as Function<Any, ObservableSource<Any>>)
            .map(StopRxFunctions.STATE_FROM_ARRIVALS)
            .subscribe(parent.stopSelections)
    }

    /**
     * Any type not matched below, TYPE_LOADED_STATE included, falls through to
     * TypedRowBinding.bind.
     */
    constructor(itemView: View, type: Int) : super(itemView) {
        viewType = type
        binding = when (type) {
            TYPE_DIVIDER -> {
                val divider = itemView as MaterialDivider
                DividerBinding(divider, divider, 0)
            }
            TYPE_ERROR -> {
                val inlineErrorView = itemView as InlineErrorView
                val errorBinding = InlineErrorPairBinding(inlineErrorView, inlineErrorView, 0)
                // Title and button text are cleared once here, and bind() sets only the message
                // and icon, so they stay empty across reuse.
                inlineErrorView.buttonText = null
                inlineErrorView.errorTitle = null
                errorBinding
            }
            TYPE_HEADER -> {
                // The header layout must contain R.id.text, or construction throws
                // NullPointerException naming that resource.
                val textView = ViewFinder.findChildViewById(itemView, R.id.text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.text)),
                    )
                TypedLayoutBinding(itemView as ConstraintLayout, textView, 1)
            }
            else -> TypedRowBinding.bind(itemView)
        }
    }

    override fun bind(item: ArrivalItem) {
        when (viewType) {
            TYPE_DISRUPTION -> {
                check(item is DisruptionItem)
                val check = item
                val disruptionRowView = (binding as TypedRowBinding).child as DisruptionRowView

                val disruptions = check.disruptions

                // Route names from every disruption are pooled, duplicates included, and serve
                // only as a membership test below.
                val linkedRouteNames: MutableList<String> = arrayListOf()
                for (disruption in disruptions) {
                    linkedRouteNames.addAll(disruption.routes)
                }

                // Zero disruptions gets the singular string. Any other count uses the plural, with
                // the count passed both as quantity and as format argument, so 3 gives the "3"
                // form.
                disruptionRowView.disruptionText = if (disruptions.size == 0)
                    disruptionRowView.context.getString(R.string.stack_card_disruptions)
                else disruptionRowView.context.resources.getQuantityString(R.plurals.stack_card_disruptions_multiple, disruptions.size, disruptions.size)

                // The result keeps the order of check.routes, not disruption order. For example,
                // routes A, B, C with disruptions naming C and A give "A" and "C" joined by the
                // separator. The cast requires every element to be a SelectableTransitRoute.
                val routeNames = (check.routes as List<InfoPanelContract.SelectableTransitRoute>).filter { linkedRouteNames.contains(it.name) }
                    .map { it.name }

                disruptionRowView.disruptionRoutesText = routeNames.joinToString(disruptionRowView.context.getString(R.string.disruption_route_separator))

                // Colour, icon and the spoken priority all come from displayDisruption's priority
                // alone, not from the rest of the list.
                disruptionRowView.disruptionColor = disruptionRowView
                    .context
                    .getColor(AlertPriorityColors.colorRes(check.displayDisruption.priority))

                disruptionRowView.disruptionIcon = LiveDataUtils.loadDrawable(
                    resId = AlertPriorityColors.iconRes(check.displayDisruption.priority),
                    context = disruptionRowView.context,
                )

                // Reads the text back from the view properties, so it must run after both
                // assignments above.
                disruptionRowView.contentDescription = "${disruptionRowView.disruptionText}, ${disruptionRowView.context.getString(AlertPriorityColors.descriptionRes(check.displayDisruption.priority))}, ${disruptionRowView.context.getString(R.string.stack_card_affected_routes_accessibility, disruptionRowView.disruptionRoutesText)}"
            }
            TYPE_DIVIDER -> {
                check(item is DividerItem)
                val dividerItem = item
                val divider = (binding as DividerBinding).second

                // Both branches set every field, because a reused holder may switch between sizes.
                // Large dividers are 8dp tall with an 8dp bottom margin, the item's top margin and
                // no side insets. Small ones are 1dp tall with no vertical margins and side
                // insets. toInt() truncates, so 1dp at density 2.625 gives 2px.
                if (dividerItem.large) {
                    val layoutParams = divider.layoutParams as MarginLayoutParams
                    layoutParams.height = Math.nextUp(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, divider.context.resources.displayMetrics)).toInt()
                    layoutParams.bottomMargin = Math.nextUp(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, divider.context.resources.displayMetrics)).toInt()
                    layoutParams.topMargin = dividerItem.marginTopPixelSize
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = 0
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed size.
                    divider.layoutParams = layoutParams
                } else {
                    val layoutParams = divider.layoutParams as MarginLayoutParams
                    layoutParams.height = Math.nextUp(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, divider.context.resources.displayMetrics)).toInt()
                    layoutParams.bottomMargin = Math.nextUp(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, divider.context.resources.displayMetrics)).toInt()
                    layoutParams.topMargin = 0
                    layoutParams.marginStart = divider.resources.getDimensionPixelSize(R.dimen.list_item_space_horizontal)
                    layoutParams.marginEnd = divider.resources.getDimensionPixelSize(R.dimen.list_item_space_horizontal)
                    divider.layoutParams = layoutParams
                }
            }
            TYPE_ERROR -> {
                val inlineErrorView = (binding as InlineErrorPairBinding).secondErrorView
                // A message row gives its icon as a drawable resource.
                if (item is MessageItem) {
                    inlineErrorView.errorMessage = item.message
                    inlineErrorView.iconDrawable = LiveDataUtils.loadDrawable(item.icon, inlineErrorView.context)
                    // Returning here skips the TimeWindowItem check below.
                    return
                }
                check(item is TimeWindowItem)
                val errorItem = item
                inlineErrorView.errorMessage = errorItem.message
                // TimeWindowItem supplies a ready drawable, whereas a message row supplies a
                // resource that must be loaded.
                inlineErrorView.iconDrawable = errorItem.icon
            }
            TYPE_LOADED_STATE -> {
                check(item is LoadingItem)
                val loadedState = item
                val textView = (binding as TypedRowBinding).child as TextView
                textView.text = loadedState.text
            }
            else -> {
                // Covers TYPE_HEADER and any unlisted type, so the binding must be a
                // TypedLayoutBinding.
                check(item is HeaderItem)
                val headerItem = item
                val textView = (binding as TypedLayoutBinding).text
                textView.text = headerItem.text
            }
        }
    }

    companion object {
        const val TYPE_DISRUPTION = 1
        const val TYPE_DIVIDER = 2
        const val TYPE_ERROR = 3
        const val TYPE_HEADER = 4
        const val TYPE_LOADED_STATE = 0
    }
}
