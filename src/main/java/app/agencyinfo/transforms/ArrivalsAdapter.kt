/*
 * Turns a list of ArrivalItem values into RecyclerView rows. getItemViewType maps each item
 * subtype to a number, onCreateViewHolder inflates the layout and holder for that number, and
 * onBindViewHolder passes the item to that holder's bind. Lists are compared through a diff config
 * built from concurrencyConfig and UiStateDiffCallback. Several holders are given the adapter
 * itself, so they can call back into it. The emptiness checks read currentList when they are
 * called, so they follow the last submitted list.
 */
package app.agencyinfo.transforms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHandler
import app.actions.FlaggedActionHandler
import arrivals.ArrivalsTracker
import arrivals.StopSelection
import app.executors.CoroutineConfig
import app.viewmodel2.AppConfig
import app.settings.AppSettingsProvider
import app.util2.IconResolver
import app.agencyinfo.transforms.UiStateDiffCallback
import app.util2.DiffConfigFactory
import colors.ColorResolver
import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ScheduledViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.SingleViewHolder
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

public class ArrivalsAdapter(
    concurrencyConfig: CoroutineConfig,
    public val stopSource: ArrivalsTracker,
    public val dateFormatter: AppSettingsProvider,
    public val occupancyMapper: AppConfig,
    public val featureFlags: ActionHandler,
) : ListAdapter<ArrivalItem, RecyclerView.ViewHolder>(DiffConfigFactory.create(concurrencyConfig, UiStateDiffCallback)), ArrivalsListener, ProductFilter {

    /**
     * True when at least one item is not a DisruptionItem, so an empty list gives false. Being
     * lazy, it is worked out on the first read and then kept, even after later lists are
     * submitted.
     */
    val showDisruptions by lazy { currentList.any { it !is DisruptionItem } }
    /**
     * False for an empty list; true only when items exist and none of them reports isArrival.
     */
    private val showEmptyArrivals: Boolean get() = currentList.isNotEmpty() && currentList.none(ArrivalItem::isArrival)
    /**
     * Needs a non-empty list in which every item reports isArrival and none reports isDisruption.
     */
    private val showEmptyDisruptions: Boolean get() = currentList.isNotEmpty() && currentList.none(ArrivalItem::isDisruption) && currentList.all(ArrivalItem::isArrival)

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events sent after it subscribes;
     * the same holds for the two subjects below.
     */
    public val stopSelections: PublishSubject<Any> = PublishSubject.create()
    /** Arrivals the user asked to track live, from a row's popup menu. */
    public val startArrivalMonitoring: PublishSubject<StopSelection> = PublishSubject.create()
    /** Arrivals whose next-stop tracking the user asked to see, from a row's popup menu. */
    public val showNextStopTracking: PublishSubject<StopSelection> = PublishSubject.create()

    public fun shouldShowDisruptions(): Boolean = showDisruptions

    // The disruption-only empty state is currently turned off, so only the arrivals check decides.
    public fun shouldShowEmptyState(): Boolean =
        showEmptyArrivals || (showEmptyDisruptions && (featureFlags as FlaggedActionHandler).enabled && false)

    init {
        // Makes RecyclerView key rows by getItemId, so the id for a given item must stay the same
        // across list updates.
        setHasStableIds(true)
    }

    /**
     * Widens the Int hash of the itemId String to Long, so equal itemIds always share an id, and
     * so do different itemIds whose hashes collide. Every DisruptionItem has the itemId
     * "disruption" and therefore the same id.
     */
    override fun getItemId(position: Int): Long  = currentList[position].itemId.hashCode().toLong()

    /**
     * These numbers must agree with the branches of onCreateViewHolder. TimeWindowItem and
     * MessageItem both map to 8, so they share a layout and holder. With no else branch, adding an
     * ArrivalItem subtype requires a case here.
     */
    override fun getItemViewType(position: Int): Int = when(currentList[position]) {
        is DisruptionItem -> 7
        is TimeWindowItem -> 8
        is RouteArrivalItem -> 3
        is GroupedArrivalItem -> 1
        is Arrival -> 0
        is ScheduledArrival -> 2
        is MessageItem -> 8
        is LoadingItem -> 4
        is DividerItem -> 5
        is HeaderItem -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Views are inflated with attachToRoot false because RecyclerView attaches holder views
        // itself. Types 4, 5, 6 and 8 build DisruptionViewHolder from the view and a number, while
        // 7 builds it from the adapter and the view. Any number outside 0 to 8 throws
        // IllegalArgumentException.
        val fragmentArrivalView = when (viewType) {
            4 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_loading, parent, false)
                DisruptionViewHolder(view, 0)
            }
            6 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_timewindow, parent, false)
                DisruptionViewHolder(view, 4)
            }
            7 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_disruption, parent, false)
                DisruptionViewHolder(this@ArrivalsAdapter, view)
            }
            0 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_single, parent, false)
                SingleViewHolder(adapter = this@ArrivalsAdapter, view = view)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_single_scheduled, parent, false)
                ScheduledViewHolder(adapter = this@ArrivalsAdapter, view = view)
            }
            8 -> {
                val view = layoutInflater.inflate(R.layout.list_item_stops_empty_actionable, parent, false)
                DisruptionViewHolder(view, 3)
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_grouped, parent, false)
                ArrivalViewHolder(adapter = this@ArrivalsAdapter, view = view)
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.list_item_routes_journey, parent, false)
                RouteArrivalViewHolder(adapter = this@ArrivalsAdapter, view = view)
            }
            5 -> {
                val view = layoutInflater.inflate(R.layout.list_item_arrivals_divider, parent, false)
                DisruptionViewHolder(view, 2)
            }
            else -> throw IllegalArgumentException()
        }

        return fragmentArrivalView
    }

    /**
     * Assumes every holder created above is an ItemViewHolder; otherwise the cast throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(currentList[position])
    }

    /**
     * Maps each stop direction one to one onto the vehicle model's matching direction.
     */
    public fun toVehicleDirection(direction: TransitStopDirectionModel): VehicleDirectionModel = when (direction) {
        TransitStopDirectionModel.Inbound -> VehicleDirectionModel.Inbound
        TransitStopDirectionModel.Outbound -> VehicleDirectionModel.Outbound
    }

    /**
     * A null level hides the icon. Otherwise the drawable, tint and spoken label all come from the
     * level. Visibility is set back to VISIBLE because a recycled view may have been hidden by an
     * earlier null.
     */
    public fun bindOccupancyLevel(view: ImageView, level: TicketlessOccupancyLevel?) {
        if (level == null) {
            view.visibility = View.GONE
            return
        }

        view.setImageDrawable(IconResolver.loadDrawable(level.iconRes, view.context))
        view.imageTintList = ColorResolver.getColorStateList(level.tintRes, view.context)
        view.contentDescription = view.context.getString(level.labelRes)
        view.visibility = View.VISIBLE
    }

    public companion object
}
