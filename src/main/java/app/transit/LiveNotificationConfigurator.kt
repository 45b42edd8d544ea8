package app.transit

import notification.NotificationBuilder
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService

/**
 * Applies the shared live monitoring settings, then hands the builder to inner and returns its
 * result. Mode 0 builds a group child; any other mode builds the group summary, adding flag 2 and
 * foregroundServiceBehavior 1.
 */
class LiveNotificationConfigurator(
    val inner: (Any?) -> Any?,
    val svc: TicketlessLiveMonitoringService,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val builder: NotificationBuilder
        when (mode) {
            0 -> {
                builder = (p1 as NotificationBuilder)
                builder.setFlag(8, true)
                builder.notification.icon = 2131231135

                // Both modes share this group key so the child notifications collect under the
                // summary.
                builder.groupKey = "live_monitoring"
                builder.groupSummary = false
                builder.visibility = 1
                TicketlessLiveMonitoringService.configureNotification(builder, svc)
            }
            else -> {
                builder = p1 as NotificationBuilder
                builder.setFlag(2, true)
                builder.setFlag(8, true)
                builder.notification.icon = 2131231135
                builder.groupKey = "live_monitoring"
                builder.groupSummary = true
                builder.foregroundServiceBehavior = 1
                builder.visibility = 1
                TicketlessLiveMonitoringService.configureNotification(builder, svc)
            }
        }
        // inner runs last, so it can override anything set above.
        return inner.invoke(builder)
    }
}
