package app.transit

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.b_2
import app.billing.SwitchDelegate
import app.settings.AppSettingsProvider
import arrivals.ArrivalRequest
import arrivals.ArrivalsTracker
import channels.NotificationChannels
import co.zenbevo.android.lib.notifications.impl.DefaultNotificationChannels
import common.ArrivalEvents
import components.AppSettingsComponent
import functional.IndexedFunction
import functional.IndexedFunctionAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import travel.ticketless.app.R
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * Starts and stops the live monitoring foreground service and publishes the current selection;
 * construction also creates the notification channel group and its two channels.
 */
internal class ForegroundArrivalsTracker(
    private val context: Context,
    private val dependencies: AppSettingsProvider,
    notificationsManager: NotificationChannels
) : ArrivalsTracker{

    /**
     * Seeded with an empty Optional so every new observer gets a value at once; empty means
     * nothing is being tracked.
     */
    private val selected = BehaviorSubject.createDefault<Optional<ArrivalRequest>>(Optional.empty())

    init {
        // Throws ClassCastException if any other NotificationChannels implementation is passed in.
        val channelGroupManager = (notificationsManager as DefaultNotificationChannels)
        val channelGroupId = "live_arrivals_channel_group"
        val channelGroupName = context.getString(R.string.live_arrivals_channel_group)
        // The group is created before the channels that name it as their group.
        channelGroupManager.createChannelGroup(channelGroupId, channelGroupName, null)

        // ArrivalUpdateHandler posts to these two channel ids by name, so they must stay in step.
        val serviceStatus = SwitchDelegate("live_arrivals_channel_id")
        val serviceStatusChannel = serviceStatus.channel as b_2
        run {
            val channelName = context.getString(R.string.live_arrivals_channel_service_status)
            serviceStatusChannel.c = channelName
            serviceStatusChannel.d = "live_arrivals_channel_group"
            serviceStatusChannel.e = null
            serviceStatusChannel.f = null
        }
        channelGroupManager.notificationManagerCompat
            .a(serviceStatusChannel)

        val resourceConfirmation = SwitchDelegate("live_arrivals_resources_channel_id")
        val resourceConfirmationChannel = resourceConfirmation.channel as b_2
        run {
            val channelName = context.getString(R.string.live_arrivals_channel_resource_confirmation)
            resourceConfirmationChannel.c = channelName
            resourceConfirmationChannel.d = "live_arrivals_channel_group"
            resourceConfirmationChannel.e = null
            resourceConfirmationChannel.f = null
        }
        channelGroupManager.notificationManagerCompat
            .a(resourceConfirmationChannel)
    }

    override fun isActive() = (dependencies as AppSettingsComponent).client.isActive

    override fun observeSelection(): Observable<Optional<ArrivalRequest>> {
        return selected.l()
    }

    override fun startTracking(stopId: String, arrivalId: String?,
                               stopName: String?, isScheduled: Boolean,
                               isDeparture: Boolean, icon: TicketlessTransitIcon?) {

        val intent = Intent(context, TicketlessLiveMonitoringService::class.java)
        intent.action = "travel.ticketless.app.liveArrivals.ACTION_START"

        // The extras are read back by key; "IS_SCHEDULED" and "IS_DEPARTURE" fall back to false
        // when absent.
        intent.putExtra("STOP_ID", stopId)
        intent.putExtra("ARRIVAL_ID", arrivalId)
        intent.putExtra("STOP_NAME", stopName)
        intent.putExtra("IS_SCHEDULED", isScheduled)
        intent.putExtra("IS_DEPARTURE", isDeparture)
        intent.putExtra("TRANSIT_ICON_TYPE", icon)

        // The selection is published only after the start call returns, so if
        // startForegroundService throws, observers keep the old value.
        context.startForegroundService(intent)
        selected.onNext(ArrivalEvents.optionalOf(
            ArrivalRequest(stopId, arrivalId, stopName, isScheduled, isDeparture, false)))
    }

    override fun stopTracking() {
        val intent = Intent(context, TicketlessLiveMonitoringService::class.java)
        context.stopService(intent)
        selected.onNext(Optional.empty())
    }

    @Suppress("UNCHECKED_CAST")
    override fun refresh() {
        // Nothing is emitted when there is no current value or the mapping gives null.
        val current = selected.K()
        if (current != null) {
            val mapped = current.map(IndexedFunctionAdapter(1, IndexedFunction(15)))
            if (mapped != null) {
                selected.onNext(mapped as Optional<ArrivalRequest>)
            }
        }
    }
}
