/*
 * Binds a ScheduledArrival into a row of the arrivals panel and turns taps on that row into
 * StopSelection events on the adapter's streams. bind fills in the title, the times, the route
 * lozenge, occupancy and status, and builds a spoken contentDescription. It then picks the row's
 * click handler from the adapter's showDisruptions flag, shouldShowEmptyState() and the item's
 * monitored state. The popup actions call startArrivalMonitoring, showNextStopTracking or
 * emitItemClick, and each of these looks the item up again at bindingAdapterPosition when the tap
 * happens. The live state links bind to the track icon's Compose content.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ItemViewHolder
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.ClickDispatcher
import app.agencyinfo.transforms.PopupMenuClickListener
import app.agencyinfo.transforms.ScheduledArrival
import arrivals.StopSelection
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import travel.ticketless.app.databinding.ScheduledArrivalBinding
import travel.ticketless.app.R
import viewutils.setStrikeThrough

class ScheduledViewHolder(
    val adapter: ArrivalsAdapter,
    view: View,
) : ItemViewHolder(view) {

    /**
     * Compose state read inside the track icon's content, so writing it in bind recomposes the
     * icon without calling setContent again.
     */
    private val live = mutableStateOf(false)

    /**
     * Runs once per holder, and holders are recycled, so the icon's content and click listener are
     * installed here while bind only changes the values they read.
     */
    private val binding = ScheduledArrivalBinding.bind(view).apply {
        trackIcon.setContent { DepartureTrackingTrailing(live.value, adapter.showDisruptions) }
        // A tap on the tracked row's mark ends the monitoring.
        trackIcon.setOnClickListener { ScheduledMoreClick(0, this@ScheduledViewHolder, ScheduledViewHolder::class.java, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0)() }
    }

    override fun bind(item: ArrivalItem) {
        // Throws IllegalStateException if any other ArrivalItem type is routed to this holder;
        // after the check, arrival is smart-cast to ScheduledArrival.
        check(item is ScheduledArrival)
        val arrival = item

        with(binding) {
            title.run {
                text = arrival.title
                // A blank title hides the view instead of leaving an empty line.
                isVisible = arrival.title.isNotBlank()
            }
            subtitle.text = arrival.subtitle
            detail.run {
                text = arrival.detail
                isVisible = !arrival.detail.isNullOrBlank()
            }

            val time = arrival.time
            val liveTime = arrival.liveTime

            // The scheduled time is always shown; the second field shows the live time when there
            // is one, otherwise it repeats the scheduled time.
            this.time.text = time

            this.liveTime.run {
                text = liveTime ?: time
                // Set or cleared on every bind, so a recycled row does not keep the strike-through
                // from an earlier cancelled arrival.
                setStrikeThrough(arrival.status?.status == TransitStopServiceStatusType.Cancelled)
            }
            // Depends only on a live time being present, not on hasRealtime.
            liveIndicator.isVisible = liveTime != null

            routeLozenge.run {
                routeName = arrival.routeName
                textColor = arrival.textColor
                lozengeColor = arrival.lozengeColor
            }

            adapter.bindOccupancyLevel(view = occupancy, level = arrival.occupancy)

            // Any non-null status type makes the view visible; only Stopped and Cancelled map to a
            // label, and other types set the text to null.
            val statusType = arrival.status?.status
            if (statusType != null) {
                status.run {
                    text = when (statusType) {
                        TransitStopServiceStatusType.Stopped -> context.getString(R.string.stopped)
                        TransitStopServiceStatusType.Cancelled -> context.getString(R.string.cancelled)
                        else -> null
                    }
                    isVisible = true
                }
            } else {
                status.isVisible = false
            }

            // The parts are joined by commas. For example, a non-realtime, unmonitored arrival on
            // route 42 to Central at 10:05, with no status or occupancy, reads as the
            // scheduled_arrival string, then ", 10:05, 42, Central, 10:05, ".
            root.contentDescription = buildString {
                append(
                    if (arrival.hasRealtime) root.context.getString(R.string.realtime_scheduled_arrival)
                    else root.context.getString(R.string.scheduled_arrival)
                )
                append(", ")
                append(time)
                append(", ")

                append(arrival.routeName)
                append(", ")

                append(arrival.title)
                append(", ")

                arrival.status?.also {
                    it.status?.also { status ->
                        when (status) {
                            TransitStopServiceStatusType.Stopped -> root.context.getString(
                                R.string.stopped
                            )

                            TransitStopServiceStatusType.Cancelled -> root.context.getString(
                                R.string.cancelled
                            )

                            else -> null
                        }?.also { label ->
                            append(label)
                            append(",")
                        }
                    }
                }

                // With no live time this falls back to time, so the scheduled time is spoken
                // twice.
                append(liveTime ?: time)
                append(", ")

                arrival.occupancy?.also {
                    append(root.context.getString(it.labelRes))
                    append(", ")
                }

                if (arrival.monitored) {
                    append(root.context.getString(R.string.tracking))
                }
            }

            // Shown only for monitored arrivals; tapping it runs the stop handler installed at
            // creation.
            trackIcon.isVisible = arrival.monitored

            this@ScheduledViewHolder.live.value = arrival.hasRealtime

            // Unmonitored rows while disruptions are shown, and every row whenever the adapter
            // reports an empty state, get the popup menu; all other rows get a ClickDispatcher.
            val displayBadge = !arrival.monitored && adapter.showDisruptions

            if (displayBadge || adapter.shouldShowEmptyState()) {

                // The tracking action is allowed only for trackable arrivals that are not already
                // monitored; compact follows hasRealtime.
                root.setOnClickListener(
                    PopupMenuClickListener(
                        compact = arrival.hasRealtime,
                        viewModel = adapter,
                        stopId = arrival.stopId,
                        allowAction = arrival.trackable && !arrival.monitored,
                        primaryAction = ScheduledStopSelectClick(0, this@ScheduledViewHolder, ScheduledViewHolder::class.java, "startArrivalMonitoring", "startArrivalMonitoring()V", 0),
                        secondaryAction = ScheduledVehicleSelectClick(0, this@ScheduledViewHolder, ScheduledViewHolder::class.java, "showNextStopTracking", "showNextStopTracking()V", 0),
                        tertiaryAction = { emitItemClick(this@ScheduledViewHolder, adapter) }
                    )
                )
            } else {
                // Passes 1 here, where SingleViewHolder passes 2.
                root.setOnClickListener(ClickDispatcher(this@ScheduledViewHolder, 1, adapter))
            }
        }
    }

    /**
     * Primary popup action: it resolves the item at the holder's current position and publishes it
     * on startArrivalMonitoring.
     */
    private fun startArrivalMonitoring() {
        // NO_POSITION means the holder has no current adapter position, so the tap is dropped.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

        // A position that holds a different item type is ignored instead of failing.
        val item = adapter.currentList[bindingAdapterPosition] as? ScheduledArrival
            ?: return

        // destination comes from title, stopId from the item's id and serialisedStopId from its
        // stopId; the adapter converts direction only when it is present.
        adapter.startArrivalMonitoring.onNext(
            StopSelection(
                stopId = item.id,
                routeName = item.routeName,
                lozengeColor = item.lozengeColor,
                textColor = item.textColor,
                destination = item.title,
                selectable = item.selectable,
                direction = item.direction?.let { adapter.toVehicleDirection(direction = it) },
                serialisedStopId = item.stopId
            )
        )
    }

    /**
     * Secondary popup action: it does the same lookup and checks as startArrivalMonitoring but
     * publishes on showNextStopTracking.
     */
    private fun showNextStopTracking() {
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

        val item = adapter.currentList[bindingAdapterPosition] as? ScheduledArrival
            ?: return

        adapter.showNextStopTracking.onNext(
            StopSelection(
                stopId = item.id,
                routeName = item.routeName,
                lozengeColor = item.lozengeColor,
                textColor = item.textColor,
                destination = item.title,
                selectable = item.selectable,
                direction = item.direction?.let { adapter.toVehicleDirection(direction = it) },
                serialisedStopId = item.stopId
            )
        )
    }

    companion object {
        /**
         * Takes the holder explicitly and is called by the popup's tertiary action; it sends the
         * same StopSelection to stopSelections, with the same position and type checks.
         */
        fun emitItemClick(holder: ScheduledViewHolder, adapter: ArrivalsAdapter) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

            val item =
                adapter.currentList[holder.bindingAdapterPosition] as? ScheduledArrival
                    ?: return

            adapter.stopSelections.onNext(
                StopSelection(
                    stopId = item.id,
                    routeName = item.routeName,
                    lozengeColor = item.lozengeColor,
                    textColor = item.textColor,
                    destination = item.title,
                    selectable = item.selectable,
                    direction = item.direction?.let { adapter.toVehicleDirection(direction = it) },
                    serialisedStopId = item.stopId
                )
            )
        }
    }
}
