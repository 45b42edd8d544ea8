/*
 * List adapter base for place, transit stop, history and favourite rows. It diffs each submitted
 * list through a config built from the coroutine config, creates a holder for each item type and
 * hands every bind to that holder. Holders push their click actions into the shared clicks
 * subject, which callers observe through clicks or clickSubject. The adapter also holds helpers
 * the holders call while binding: icon application, history titles, and spoken descriptions for
 * transit stops, places and custom locations.
 */
package app.favourites.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.alerts.di.IconManager
import app.alerts.ui.ComposeViewUtils
import app.alerts.ui.viewClicks
import app.config.TaskRunnable
import app.executors.CoroutineConfig
import app.lists.ItemsUpdatedCallback
import app.ticket.display.placeIconRes
import app.util2.DiffConfigFactory
import app.util2.IconColors
import app.util2.TransitStopIcons
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.PlaceRowView

abstract class SearchResultsAdapter(
    private val imageLoader: IconManager,
    coroutineConfig: CoroutineConfig
) : ListAdapter<LocatableItem, PlaceViewHolderBase>(
    DiffConfigFactory.create(coroutineConfig, ListItemDiffCallback)
), ListItemListener {

    /**
     * One hot stream for all row actions. Holders subscribe their mapped view clicks to it when
     * they are created, and clickSubject is the same object. Observers see only clicks emitted
     * after they subscribe, since a PublishSubject keeps no history.
     */
    val clicks = PublishSubject.create<LocatableBase>()
    val clickSubject: PublishSubject<LocatableBase> = clicks

    init {
        // Stable ids let RecyclerView match rows across updates by getItemId rather than by
        // position.
        setHasStableIds(true)
    }

    /**
     * The id is the label's hash widened to Long, so an item keeps its id for as long as its label
     * stays the same.
     */
    override fun getItemId(position: Int): Long = getItem(position).label.hashCode().toLong()
    /**
     * The view type is the item type's enum ordinal, which onCreateViewHolder maps back to a
     * holder class; reordering that enum changes which holder each item gets.
     */
    override fun getItemViewType(position: Int): Int  = getItem(position).type.ordinal
    fun submitItems(callback: ItemsUpdatedCallback?, list: List<LocatableItem>) {
        // The commit runnable gets the callback, currentList as it was before this submission and
        // the new list, and ListAdapter runs it once the new list is committed.
        submitList(list, TaskRunnable(callback, currentList, list, 15))
    }

    /** Replaces the rows with no callback, as nodes.NodeAdapter asks (the select-node screens clear their list so). */
    @Suppress("UNCHECKED_CAST")
    fun submitItems(items: List<Any>) = submitItems(null, items as List<LocatableItem>)

    /**
     * Creates an accessible description for an transit stop info box, including the target label, distance and secondary label if present.
     * Note that this assumes that there will be a brief pause after the target label is announced, allowing the distance etc to be
     * separate sentence/items in the description.
     */
    fun transitStopDescription(
        transitStop: TransitStopModel,
        context: Context,
        distance: String?,
        secondaryLabel: String?
    ): String {
        return buildString {
            // Take a CycleHired stop named "Dock St" with one route "Red", no secondary label and
            // distance "200 m": it gives "Red <type label>, Dock St; 200 m". Other stops put the
            // stop indicator after the type label and use the list-style stop description instead
            // of the raw distance.
            if (transitStop.type == TransitStopType.CycleHired && transitStop.routes.size == 1) {
                // Special case of a cycle hire stop with a single route: append the route name, the transit stop label,
                // and then the distance if present.
                append(transitStop.routes.first().name)
                append(" ")
                append(context.getString(TransitStopIcons.getTypeLabelRes(transitStop.type)))
                append(", ")
                append(secondaryLabel ?: transitStop.name)
                distance?.let {
                    append("; ")
                    append(it)
                }
            } else {
                append(context.getString(TransitStopIcons.getTypeLabelRes(transitStop.type)))
                transitStop.stopIndicator?.let { indicator ->
                    append(" ")
                    append(indicator)
                }
                append(", ")
                append(secondaryLabel ?: transitStop.name)
                // The stop description builder receives the distance itself; when it returns null,
                // the description ends at the name.
                TransitStopIcons.buildStopDescription(transitStop, context, distance, asList = true)?.let {
                    append("; ")
                    append(it)
                }
            }
        }
    }

    fun placeDescription(
        place : PlaceModel,
        distance: String?,
        secondaryLabel: String?
    ):String{
        return buildString {
            // secondaryLabel, when given, replaces the place name. Region and distance each follow
            // a comma only when they are non-null, for example "Home, Leeds, 1 km".
            append(secondaryLabel ?: place.name)
            place.region?.let {
                append(", ")
                append(it)
            }
            distance?.let {
                append(", ")
                append(it)
            }
        }
    }

    fun customLocationDescription(
        location :  AgencyCustomLocationModel,
        distance: String?,
        secondaryLabel: String?
    ):String{
        return buildString {
            // Same pattern as placeDescription, without a region.
            append(secondaryLabel ?: location.name)
            distance?.let {
                append(", ")
                append(it)
            }
        }
    }

    /**
     * A history stop named "Kings Rd" with indicator "C" and customName "Work" gives "Work (C)";
     * any other kind of item gives customName or else its own name.
     */
    fun createTitle(model: HistoryModelItem): String? = when (val item = model.historyItem.item) {
        is SearchItemModel.TransitStop -> {
            val stop = item.transitStop
            val code = stop.stopIndicator
            if (code == null) model.customName ?: item.transitStop.name else "${model.customName ?: stop.name} (${code})"
        }
        else -> model.customName ?: item.name
    }


    /**
     * Drawable, tint and background colour all come from the same icon model. defaultSVGIconResId
     * is handed only to the drawable lookup, as its fallback.
     */
    fun applyIcon(view: PlaceRowView, iconModel: IconModel?, defaultSVGIconResId: Int) {
        val icon = IconColors.getIconDrawable(iconModel, view.context, imageLoader, defaultSVGIconResId)
        val tint = IconColors.getIconTint(iconModel, view.context, imageLoader)
        val iconColor = IconColors.getIconColor(iconModel,view.context)
        view.setIconAndBackground(icon, tint, iconColor)
    }

    fun createContentDescription(
        searchItem: SearchItemModel,
        context: Context,
        subText: String?,
        primaryLabel: String?
    ): String {
        // subText is the distance and primaryLabel the custom name, passed on as secondaryLabel to
        // each builder. Item kinds other than these three get an empty string.
        return when (searchItem) {
            is SearchItemModel.TransitStop -> transitStopDescription(searchItem.transitStop, context, subText, primaryLabel)
            is SearchItemModel.Place -> placeDescription(searchItem.place, subText, primaryLabel)
            is SearchItemModel.CustomLocation -> customLocationDescription(searchItem.customLocation, subText, primaryLabel)
            else -> ""
        }
    }

    fun bindIcon(view: PlaceRowView, searchItem: SearchItemModel){
        // Places use a fixed resource icon with surface colours. Stops and custom locations go
        // through applyIcon, with a stop-type or generic place fallback. Other item kinds do not
        // touch the view's icon here.
        when (searchItem){
            is SearchItemModel.Place -> {
                val icon = searchItem.place.placeIconRes
                view.setIconFromResource(R.color.onSurfaceVariant , icon,R.color.surface)
            }
            is SearchItemModel.TransitStop -> {
                val iconModel = searchItem.transitStop.icon
                val defaultIcon = TransitStopIcons.getIconResId(searchItem.transitStop)
                applyIcon(view,iconModel, defaultIcon)
            }
            is SearchItemModel.CustomLocation -> {
                applyIcon(view,searchItem.customLocation.icon, R.drawable.ic_place)
            }
            else -> {}
        }
    }
    override fun onBindViewHolder(holder: PlaceViewHolderBase, position: Int) {
        // The holder casts the item according to its own type, so the view type chosen for this
        // position must match the item's class.
        holder.bind(getItem(position))
    }

    // viewType is the ordinal of the item's LocatableItemType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolderBase {

        // Cases 3, 4 and 6 create PlaceRowViewHolder with its type 0, 1 and 2. Case 10 also wires
        // the inflated button's clicks straight into clicks through ButtonClickMapper, and any
        // other viewType throws.
        return when (viewType) {
            0 -> HeadingRowViewHolder(LayoutInflater.from(parent.context).inflate(2131558599, parent, false))
            1 -> PlaceViewHolder(LayoutInflater.from(parent.context).inflate(2131558594, parent, false), 1)
            2 -> PlaceViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false), 0)
            3 -> PlaceRowViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false), 0)
            4 -> PlaceRowViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false), 1)
            5 -> FavouriteViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
            6 -> PlaceRowViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false), 2)
            7 -> PlaceViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false), 3)
            8 -> HeadingRowViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
            9 -> InlineErrorViewHolder(this, ComposeViewUtils.createView(this, parent), 1)
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558597, parent, false)
                val holder = PlaceViewHolder(view, 2)
                (view as MaterialButton).viewClicks()
                    .map(ButtonClickMapper)
                    .subscribe(clicks)
                holder
            }
            11 -> InlineErrorViewHolder(this, ComposeViewUtils.createView(this, parent), 0)
            12 -> InlineErrorViewHolder(LayoutInflater.from(parent.context).inflate(2131558611, parent, false))
            else -> throw IllegalArgumentException()
        }
    }

}
