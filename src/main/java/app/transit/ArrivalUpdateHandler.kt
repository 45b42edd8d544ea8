/*
 * Handles two jobs, chosen by mode. Mode 0 takes an Optional arrival list. An empty Optional stops
 * tracking. Otherwise the handler finds the arrival and the departure whose id equals the
 * service's arrivalId and posts a notification for each through ArrivalNotificationUpdater, and it
 * posts a resources notification through DispatchFunction when no arrival is selected. If nothing
 * was posted, it emits true on startSubject. Any other mode fills a builder with service status
 * text.
 */
package app.transit

import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import androidx.core.app.NotificationCompat
import app.dispatch3.DispatchFunction
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import java.util.Optional

internal class ArrivalUpdateHandler(
    val svc: TicketlessLiveMonitoringService,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Mode 0 handles arrival list updates; any other mode fills in the status notification.
        if (mode != 0) {
            return applyStatusContent(p1 as NotificationCompat.Builder)
        }

        // An empty Optional becomes null through orElse, and the nullable cast lets it through.
        // Contents that are not an arrival list make the cast throw.
        val response = (p1 as Optional<*>)
            .orElse(null)
            as TransitStopArrivalListModel?

        if (response == null) {
            svc.arrivalsTracker.stopTracking()
        } else {
            var hasUpdate = false

            // Both lookups can match in the same response, and each match posts to the same
            // channel id.
            response.firstArrivalForSelection()?.let { selectedArrival ->
                svc.checkArrival(selectedArrival)

                // IS_SCHEDULED selects mode 0, the scheduled text, or mode 1, the live countdown,
                // and a missing intent or extra counts as false.
                val builder = if (svc.startIntent?.getBooleanExtra("IS_SCHEDULED", false) ?: false) {
                    ArrivalNotificationUpdater(selectedArrival, svc, 0)
                } else {
                    ArrivalNotificationUpdater(selectedArrival, svc, 1)
                }
                svc.getNotification("live_arrivals_channel_id", true, builder)

                hasUpdate = true
            }

            response.secondaryArrivalForSelection()?.let { scheduledArrival ->
                svc.checkArrival(scheduledArrival)
                val builder = if (svc.startIntent?.getBooleanExtra("IS_SCHEDULED", false) ?: false) {
                    ArrivalNotificationUpdater(scheduledArrival, svc, 0)
                } else {
                    ArrivalNotificationUpdater(scheduledArrival, svc, 1)
                }
                svc.getNotification("live_arrivals_channel_id", true, builder)
                hasUpdate = true
            }
            // A resources notification is posted only while no arrival is selected, so a tracked
            // arrival suppresses it.
            if (svc.arrivalId == null) {
                response.resources?.let { answer ->
                    svc.getNotification(
                        "live_arrivals_resources_channel_id", true, DispatchFunction(answer, 5, svc)
                    )
                    hasUpdate = true
                }
            }

            // hasUpdate stays false only when neither list matched and no resources notification
            // was posted.
            if (!hasUpdate) {
                svc.startSubject.onNext(true)
            }
        }
        return Unit
    }

    /**
     * Returns the first entry in arrivals whose id equals the service's arrivalId, or null when
     * none does.
     */
    private fun TransitStopArrivalListModel.firstArrivalForSelection(): TransitStopArrivalModel? {
        return this.arrivals
            .firstOrNull { it.id == svc.arrivalId }

    }

    /**
     * Runs the same match as above but against departures.
     */
    private fun TransitStopArrivalListModel.secondaryArrivalForSelection(): TransitStopArrivalModel? {
        return this.departures
            .firstOrNull { it.id == svc.arrivalId }

    }

    /**
     * The title is always the same string, and the body text switches on the service's isDisabled
     * flag.
     */
    private fun applyStatusContent(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        builder.setContentTitle(svc.getString(2132018020))
        val message = if (svc.isDisabled) 2132018016 else 2132018019
        builder.setContentText(svc.getString(message))
        return builder
    }
}
