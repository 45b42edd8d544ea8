/*
 * Binds an Arrival into a single-arrival row of the arrivals panel and turns taps into
 * StopSelection events on the adapter. bind fills in the route lozenge, destination, occupancy,
 * subtitle, headline and one time field, builds a spoken contentDescription, and then chooses
 * between a popup menu and a ClickDispatcher. The three popup actions call startArrivalMonitoring,
 * showNextStopTracking and emitItemClick, which each re-read the item from adapter.currentList at
 * bindingAdapterPosition when the tap happens. The track icon's content is fixed when the holder
 * is created, and bind does not change it.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.agencyinfo.transforms.Arrival
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ItemViewHolder
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.ClickDispatcher
import app.agencyinfo.transforms.PopupMenuClickListener
import arrivals.StopSelection
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import travel.ticketless.app.databinding.ListItemArrivalsSingleBinding
import travel.ticketless.app.R
import viewutils.setStrikeThrough

class SingleViewHolder(
    val adapter: ArrivalsAdapter,
    view: View
) : ItemViewHolder(view) {
    /**
     * Runs once per holder; the icon always composes with live = false, so it does not follow the
     * bound arrival's realtime flag.
     */
    private val binding = ListItemArrivalsSingleBinding.bind(view).apply {
        trackIcon.setContent { DepartureTrackingTrailing(live = false, showDisruptions = adapter.showDisruptions) }
        // A tap on the tracked row's mark ends the monitoring.
        trackIcon.setOnClickListener { SingleMoreClick(0, this@SingleViewHolder, SingleViewHolder::class.java, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0)() }
    }

    override fun bind(item: ArrivalItem) {
        // Throws IllegalStateException if any non-Arrival item is bound here; after the check,
        // arrival is smart-cast.
        check(item is Arrival)
        val arrival = item

        with (binding) {
            routeLozenge.routeName = arrival.routeName
            routeLozenge.lozengeColor = arrival.lozengeColor
            routeLozenge.textColor = arrival.textColor
            destination.text = arrival.destination
            adapter.bindOccupancyLevel(occupancy, arrival.occupancy)
            subtitle.text = arrival.subtitle
            headline.text = arrival.headline

            val time = arrival.time
            val liveTime = arrival.liveTime

            // A single field shows the live time when there is one, otherwise the scheduled time.
            this.time.text = liveTime ?: time
            // Set on every bind, so a recycled row loses the strike-through when the new arrival
            // is not Cancelled.
            this.time.setStrikeThrough(arrival.status?.status == TransitStopServiceStatusType.Cancelled)
            liveIndicator.isVisible = liveTime != null

            // For example, an unmonitored, non-realtime arrival on route 42 to Central at 10:05,
            // with no headline or occupancy, reads as the scheduled_arrival string, then ", 42,
            // Central, 10:05, ". No status label is spoken in this row.
            root.contentDescription = buildString {

                append(if (arrival.hasRealtime) root.context.getString(R.string.realtime_scheduled_arrival) else root.context.getString(R.string.scheduled_arrival))
                append(", ")

                    append(arrival.routeName)
                    append(", ")

                append(arrival.destination)
                append(", ")

                append(liveTime ?: time)
                append(", ")

                // Headline and occupancy are appended only when they are non-null.
                arrival.headline?.also {
                    append(it)
                    append(",")

                }

                arrival.occupancy?.also {
                    append(root.context.getString(it.labelRes))
                    append(",")
                }

                if (arrival.monitored) {
                    append(root.context.getString(R.string.tracking))
                }
            }

            // Shown only for monitored arrivals; tapping it runs the stop handler installed at
            // creation.
            trackIcon.isVisible = arrival.monitored

            // Tracking is offered only for trackable arrivals that are not already monitored.
            val allowTracking = arrival.trackable && !arrival.monitored
            val displayBadge = !arrival.monitored && adapter.showDisruptions

            // Same rule as the scheduled row: the popup is used for unmonitored rows while
            // disruptions are shown, or whenever the adapter reports an empty state.
            if (displayBadge || adapter.shouldShowEmptyState()) {
                root.setOnClickListener(
                    PopupMenuClickListener(
                        compact = arrival.hasRealtime,
                        viewModel = adapter,
                        stopId = arrival.stopId,
                        allowAction = allowTracking,
                        primaryAction = SingleStopSelectClick(0, this@SingleViewHolder, SingleViewHolder::class.java, "startArrivalMonitoring", "startArrivalMonitoring()V", 0),
                        secondaryAction = SingleVehicleSelectClick(0, this@SingleViewHolder, SingleViewHolder::class.java, "showNextStopTracking", "showNextStopTracking()V", 0),
                        tertiaryAction = { emitItemClick(this@SingleViewHolder, adapter) }
                    )
                )
            } else {
                // Passes 2 here, where ScheduledViewHolder passes 1.
                root.setOnClickListener(ClickDispatcher(this@SingleViewHolder, 2, adapter))
            }
        }
    }

    /**
     * Primary popup action: it publishes the Arrival at the holder's current position on
     * startArrivalMonitoring.
     */
    private fun startArrivalMonitoring() {
        // The tap is dropped when the holder has no adapter position.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION)
            return

        // A non-Arrival item at that position makes the method return without emitting.
        val item = adapter.currentList[bindingAdapterPosition] as? Arrival
            ?: return

        // destination comes from the item's destination, stopId from its id and serialisedStopId
        // from its stopId; direction is converted only when it is present.
        adapter.startArrivalMonitoring.onNext(
            StopSelection(
                stopId = item.id,
                routeName = item.routeName,
                lozengeColor = item.lozengeColor,
                textColor = item.textColor,
                destination = item.destination,
                selectable = item.selectable,
                direction = item.direction?.let { adapter.toVehicleDirection(direction = it) },
                serialisedStopId = item.stopId
            )
        )
    }

    /**
     * Secondary popup action: it does the same lookup and checks but publishes on
     * showNextStopTracking.
     */
    private fun showNextStopTracking() {
        if (bindingAdapterPosition == RecyclerView.NO_POSITION)
            return

        val item = adapter.currentList[bindingAdapterPosition] as? Arrival
            ?: return

        adapter.showNextStopTracking.onNext(
            StopSelection(
                stopId = item.id,
                routeName = item.routeName,
                lozengeColor = item.lozengeColor,
                textColor = item.textColor,
                destination = item.destination,
                selectable = item.selectable,
                direction = item.direction?.let { adapter.toVehicleDirection(direction = it) },
                serialisedStopId = item.stopId
            )
        )
    }

    companion object {
        /**
         * Tertiary popup action: it emits on stopSelections only when the position is valid and
         * holds an Arrival; otherwise nothing is sent.
         */
        @SuppressLint("CheckResult")
        fun emitItemClick(holder: SingleViewHolder, adapter: ArrivalsAdapter) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

            (adapter.currentList[holder.bindingAdapterPosition] as? Arrival)?.also { arrival ->
                adapter.stopSelections.onNext(
                    StopSelection(
                        stopId = arrival.id,
                        routeName = arrival.routeName,
                        lozengeColor = arrival.lozengeColor,
                        textColor = arrival.textColor,
                        destination = arrival.destination,
                        selectable = arrival.selectable,
                        direction = arrival.direction?.let { direction -> adapter.toVehicleDirection(direction = direction) },
                        serialisedStopId = arrival.stopId
                    )
                )
            }
        }
    }
}
