/*
 * Binds one list row, a history entry, a search result or a transit stop, into a PlaceRowView and
 * turns the row's clicks into actions pushed onto the owning adapter's clicks subject. The
 * constructor's type picks both the click streams wired in init and the bind branch that runs, so
 * the two must agree. Each bind stores its item in model first, because the click mappers read
 * model only when a click arrives. For that reason bind must run before any click is handled.
 * Titles, icons and accessibility text are built partly here and partly by helper methods on the
 * adapter.
 */
package app.favourites.rows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.alerts.ui.viewClicks
import app.ui.binding.TypedRowBinding
import app.util2.ImageLoadingUtils
import app.util2.TransitStopIcons
import app.ticket.display.describeSearchItem
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.PlaceRowView

class PlaceRowViewHolder(
    private val adapter: SearchResultsAdapter,
    view: View,

    /**
     * type represents the data type
     * 0 = History
     * 1 = Search
     * 2 = Transit Stop
     */
    private val type: Int
) : PlaceViewHolderBase(view) {

    private val binding = TypedRowBinding(6, view as PlaceRowView, view)
    /**
     * Set by every bind branch and read by the click mappers at click time, so after the holder is
     * recycled a click reports the most recently bound item.
     */
    lateinit var model: LocatableItem

    init {
        val view = binding.child as PlaceRowView
        // Subscriptions are made once per holder, not per bind, so recycling keeps the same
        // streams and only model changes.
        when (type) {
            1 -> view.viewClicks()
                .map { SearchItemAction(model as SearchModelItem) }
                .subscribe(adapter.clicks)
            2 -> view.viewClicks()
                .map { TransitStopItemAction(model as TransitStopItem) }
                .subscribe(adapter.clicks)
            else -> {
                // Only history rows (type 0, or any value other than 1 and 2) expose the end icon
                // as a favourite action, pairing the emitted value with the current model.
                view.iconEndClicks
                    .map { FavouriteClick(it, model) }
                    .subscribe(adapter.clicks)
                view.viewClicks()
                    .map { HistoryItemAction(model as HistoryModelItem) }
                    .subscribe(adapter.clicks)
            }
        }
    }

    override fun bind(model: LocatableItem) {
        when (type) {
            0 -> bindHistory(model as HistoryModelItem)
            1 -> bindSearch(model as SearchModelItem)
            else -> bindStop(model as TransitStopItem)
        }
    }

    /**
     * History rows reuse the adapter's title and description helpers, so their text matches search
     * rows for the same kind of item, and they add an outline heart end icon for saving the place.
     */
    private fun bindHistory(model: HistoryModelItem) {
        this.model = model
        val view = binding.child as PlaceRowView
        val searchItem = model.historyItem.item
        adapter.bindIcon(view,searchItem)

        view.titleText = adapter.createTitle(model)

        val subtitle = model.historyItem.item.describeSearchItem(itemView.context, model.distance)
        view.subtitleText = subtitle

        view.contentDescription = adapter.createContentDescription(model.historyItem.item, itemView.context, model.distance, model.customName)

        val saveName = itemView.context.getString(R.string.save_place_name, adapter.createTitle(model))
        view.iconEnd = ImageLoadingUtils.getDrawable(R.drawable.ic_heart_outline, view.context)
        ImageLoadingUtils.setTintColorResource(view.binding.iconEnd as AppCompatImageView, R.color.onBackground)
        view.binding.iconEnd.contentDescription = saveName
        // The save icon is announced only when its label has text; an empty label turns
        // accessibility off for it.
        view.binding.iconEnd.importantForAccessibility =
            if (saveName.isEmpty()) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.setEndIconClickable(true)
    }

    private fun bindSearch(model: SearchModelItem) {
        this.model = model
        val view = binding.child as PlaceRowView
        adapter.bindIcon(view,model.searchItem)
        // A transit stop shows its stop indicator in brackets after the name. For example, with no
        // customName, stop name "High St" and indicator "B", the title is "High St (B)". With no
        // indicator the plain name is used, and customName replaces the item's name in either
        // case.
        val defaultTitle = when (val item = model.searchItem) {
            is SearchItemModel.TransitStop -> {
                val stop = item.transitStop
                val code = stop.stopIndicator
                if (code == null) model.customName ?: stop.name else "${model.customName ?: stop.name} (${code})"
            }
            else -> model.customName ?: item.name
        }
        view.titleText = defaultTitle

        val subtitle = model.searchItem.describeSearchItem(itemView.context, model.distance)
        view.subtitleText = subtitle
        view.contentDescription = adapter.createContentDescription(model.searchItem, itemView.context, model.distance, model.customName)
    }

    private fun bindStop(model: TransitStopItem) {
        this.model = model
        val view = binding.child as PlaceRowView
        // Same title rule as for search rows, written with let: a null stopIndicator makes the let
        // return null, so the title falls back to customName, then to the stop name.
        val title = model.transitStop.let { stop ->
            val code = stop.stopIndicator ?: return@let null
            "${model.customName ?: stop.name} (${code})"
        } ?: model.customName ?: model.transitStop.name
        view.titleText = title

        val iconModel = model.transitStop.icon
        // The stop's own fallback icon resource, passed to applyIcon as the default next to the
        // stop's icon model.
        val defaultRes = TransitStopIcons.getIconResId(model.transitStop)
        adapter.applyIcon(view, iconModel, defaultRes)

        // asList = false builds the visible subtitle; the adapter's spoken description calls the
        // same builder with asList = true.
        val desc = TransitStopIcons.buildStopDescription(model.transitStop, itemView.context, model.distance, asList = false)
        view.subtitleText = desc
        view.contentDescription = adapter.transitStopDescription(model.transitStop, itemView.context, model.distance, model.customName)
    }
}
