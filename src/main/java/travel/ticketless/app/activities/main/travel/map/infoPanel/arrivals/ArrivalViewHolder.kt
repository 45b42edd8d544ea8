/*
 * Binds one grouped arrival row to its item. It fills in the route lozenge, the destination and
 * the extra arrivals, and shows one time: the real-time value if there is one, otherwise the
 * scheduled one, struck through when the service is cancelled. The same values build the row's
 * spoken description. The spinner content is shown only while the row is being watched. A tap
 * either opens a popup menu that can start monitoring or vehicle tracking, or goes straight to
 * emitClick, which publishes a StopSelection on the adapter's stopSelections stream.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import android.view.View
import androidx.compose.material3.CircularProgressIndicator
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.ItemViewHolder
import app.agencyinfo.transforms.GroupedArrivalItem
import app.agencyinfo.transforms.PopupMenuClickListener
import arrivals.StopSelection
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import travel.ticketless.app.R
import travel.ticketless.app.databinding.StopPickerBinding
import viewutils.TextStyling

class ArrivalViewHolder(
    val adapter: ArrivalsAdapter,
    view: View
) : ItemViewHolder(view) {
    /**
     * The Compose spinner and its click listener are set up once per holder when it is built, not
     * on each bind, so rebinding never stacks listeners.
     */
    private val binding = StopPickerBinding.bind(view).apply {
        contentView.setContent {
            CircularProgressIndicator()
        }
        // A tap on the watched row's spinner ends the monitoring.
        contentView.setOnClickListener { GroupedMoreClick(0, this@ArrivalViewHolder, ArrivalViewHolder::class.java, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0)() }
    }

    override fun bind(item: ArrivalItem) = with(binding) {
        // Any other ArrivalItem subtype makes check throw IllegalStateException before any view is
        // touched.
        check(item is GroupedArrivalItem)

        closeView.apply {
            routeName = item.routeName
            lozengeColor = item.routeColor
            textColor = item.routeTextColor
        }
        detailView.text = item.destination
        subtitleText.text = item.additionalArrivals

        val realTime = item.realTime
        val scheduledTime = item.scheduledTime

        titleText.apply {
            // The real-time value wins; for example, if realTime is null and scheduledTime is
            // "14:05", the title shows "14:05".
            text = realTime ?: scheduledTime
            TextStyling.setStrikethrough(
                this,
                item.serviceStatus?.status == TransitStopServiceStatusType.Cancelled
            )
        }

        adapter.bindOccupancyLevel(iconView, item.predictedOccupancyLevel)

        // The action view shows only when there is a real-time value, the same test that chose the
        // title text.
        actionView.isVisible = realTime != null

        rootLayout.run {
            // The order is kind, route, destination, time, extra arrivals, then the occupancy
            // label and the monitoring note if they apply; each part but the monitoring note ends
            // in ", ".
            contentDescription = buildString {
                val arrivalDeparture = if (item.isDeparture) {
                    context.getString(R.string.general_timetable_departure)
                } else {
                    context.getString(R.string.general_timetable_arrival)
                }

                append(arrivalDeparture, ", ", item.routeName, ", ")
                append(item.destination).append(", ")
                append(realTime ?: scheduledTime, ", ", item.additionalArrivals, ", ")

                item.predictedOccupancyLevel?.let {
                    append(context.getString(it.labelRes))
                    append(", ")
                }

                if (item.watching) {
                    append(context.getString(R.string.arrivals_item_contd_monitoring_arrival))
                }
            }
        }

        // The spinner shows only while watching, which is the only state where its tap-to-stop
        // listener can be reached.
        contentView.isVisible = item.watching

        // && binds tighter than ||, so this reads (not watching and showDisruptions) or empty
        // state; when shouldShowEmptyState() is true, even a watched row gets the popup.
        if (!item.watching && adapter.showDisruptions || adapter.shouldShowEmptyState()) {
            // The popup's monitoring option is offered only when live monitoring is allowed and
            // the row is not already watched.
            rootLayout.setOnClickListener(
                PopupMenuClickListener(
                    item.isDeparture,
                    adapter,
                    item.vehicleId,
                    item.liveMonitoringAllowed && !item.watching,
                    GroupedStopSelectClick(0, this@ArrivalViewHolder, ArrivalViewHolder::class.java, "startArrivalMonitoring", "startArrivalMonitoring()V", 0),
                    GroupedVehicleSelectClick(0, this@ArrivalViewHolder, ArrivalViewHolder::class.java, "showNextStopTracking", "showNextStopTracking()V", 0),
                    { emitClick(this@ArrivalViewHolder, adapter) }
                )
            )
        } else {
            rootLayout.setOnClickListener { emitClick(this@ArrivalViewHolder, adapter) }
        }
    }

    companion object {
        fun emitClick(holder: ArrivalViewHolder, adapter: ArrivalsAdapter) {
            // NO_POSITION is -1 while the holder has no adapter position, and reading currentList
            // at -1 would throw IndexOutOfBoundsException.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // An item at this position that is not a GroupedArrivalItem publishes nothing.
            val model = adapter.currentList[holder.bindingAdapterPosition]
            (model as? GroupedArrivalItem)?.let { model ->
                adapter.stopSelections.onNext(
                    StopSelection(
                        model.routeToken,
                        model.routeName,
                        model.routeColor,
                        model.routeTextColor,

                        model.destination,
                        model.supportsVehiclePositions,

                        model.direction?.let(adapter::toVehicleDirection),

                        model.vehicleId
                    )
                )
            }
        }
    }
}
