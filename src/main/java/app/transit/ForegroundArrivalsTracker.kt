/*
 * Starts and stops the live monitoring foreground service and publishes the current tracking
 * request through a BehaviorSubject. Construction registers a notification channel group and two
 * channels in it, and their ids are the ones ArrivalUpdateHandler posts to. startTracking sends
 * the request to the service as intent extras and emits it. stopTracking stops the service and
 * emits an empty selection. refresh re-emits the current selection after passing it through a
 * mapping.
 */
package app.transit

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import app.map.ModuleInitializer
import app.settings.AppSettingsProvider
import arrivals.ArrivalRequest
import arrivals.ArrivalsTracker
import app.notifications.NotificationChannels
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import events.ArrivalEvents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import travel.ticketless.app.R
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

internal class ForegroundArrivalsTracker(
    private val context: Context,
    private val dependencies: AppSettingsProvider,
    notificationsManager: NotificationChannels
) : ArrivalsTracker{

    /**
     * The subject starts empty, so a new subscriber at once receives the latest selection, or
     * empty before any tracking.
     */
    private val selected = BehaviorSubject.createDefault<Optional<ArrivalRequest>>(Optional.empty())

    init {
        // The injected manager must be this concrete class, or the cast throws ClassCastException.
        val channelGroupManager = (notificationsManager as ZenbeVoNotificationsManager)
        val channelGroupId = "live_arrivals_channel_group"
        val channelGroupName = context.getString(R.string.live_arrivals_channel_group)
        channelGroupManager.createChannelGroup(channelGroupId, channelGroupName, null)

        // Importance 4 is combined with a null sound, so the channel ranks high without playing a
        // sound. The second channel below is set up the same way.
        val serviceStatusChannel = NotificationChannelCompat.Builder("live_arrivals_channel_id", 4)
        run {
            val channelName = context.getString(R.string.live_arrivals_channel_service_status)
            serviceStatusChannel.setName(channelName)
            serviceStatusChannel.setGroup("live_arrivals_channel_group")
            serviceStatusChannel.setSound(null, null)
        }
        channelGroupManager.getNotificationManagerCompat()
            .createNotificationChannel(serviceStatusChannel.build())

        val resourceConfirmationChannel = NotificationChannelCompat.Builder("live_arrivals_resources_channel_id", 4)
        run {
            val channelName = context.getString(R.string.live_arrivals_channel_resource_confirmation)
            resourceConfirmationChannel.setName(channelName)
            resourceConfirmationChannel.setGroup("live_arrivals_channel_group")
            resourceConfirmationChannel.setSound(null, null)
        }
        channelGroupManager.getNotificationManagerCompat()
            .createNotificationChannel(resourceConfirmationChannel.build())
    }

    /**
     * This reports the client's real-time alerts setting, not whether the service is running.
     */
    override fun isActive() = dependencies.client.isRealTimeAlertsEnabled

    override fun observeSelection(): Observable<Optional<ArrivalRequest>> {
        // hide() hands out a read-only view, so callers cannot push values into the subject.
        return selected.hide()
    }

    override fun startTracking(stopId: String, arrivalId: String?,
                               stopName: String?, isScheduled: Boolean,
                               isDeparture: Boolean, icon: TicketlessTransitIcon?) {

        // The extra keys match those read elsewhere: IS_SCHEDULED and IS_DEPARTURE choose the
        // notification wording, and TRANSIT_ICON_TYPE chooses the icon. A null icon ends up as the
        // Bus fallback.
        val intent = Intent(context, TicketlessLiveMonitoringService::class.java)
        intent.action = "travel.ticketless.app.liveArrivals.ACTION_START"

        intent.putExtra("STOP_ID", stopId)
        intent.putExtra("ARRIVAL_ID", arrivalId)
        intent.putExtra("STOP_NAME", stopName)
        intent.putExtra("IS_SCHEDULED", isScheduled)
        intent.putExtra("IS_DEPARTURE", isDeparture)
        intent.putExtra("TRANSIT_ICON_TYPE", icon)

        context.startForegroundService(intent)
        // The emitted request mirrors the extras, with a final flag of false.
        selected.onNext(ArrivalEvents.of(
            ArrivalRequest(stopId, arrivalId, stopName, isScheduled, isDeparture, false)))
    }

    override fun stopTracking() {
        val intent = Intent(context, TicketlessLiveMonitoringService::class.java)
        context.stopService(intent)
        // An empty selection is emitted even if the service was not running.
        selected.onNext(Optional.empty())
    }

    @Suppress("UNCHECKED_CAST")
    override fun refresh() {
        // An empty selection stays empty through map, so refresh only changes a selection that
        // holds a request, replacing it with whatever ModuleInitializer(15) returns for it.
        val current = selected.value
        if (current != null) {
            val mapped = current.map { ModuleInitializer(15)(it) }
            if (mapped != null) {
                selected.onNext(mapped as Optional<ArrivalRequest>)
            }
        }
    }
}
