/*
 * Applies shared notification settings to a builder, then passes the builder to the inner function
 * and returns that function's result. Mode 0 sets up a child notification in the live_monitoring
 * group. Any other mode sets up the ongoing group summary with foreground service behavior. Both
 * modes add the service's actions through its addActions extension.
 */
package app.transit

import androidx.core.app.NotificationCompat
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService

internal class LiveNotificationConfigurator(
    val inner: (Any?) -> Any?,
    val svc: TicketlessLiveMonitoringService,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val builder: NotificationCompat.Builder
        when (mode) {
            0 -> {
                builder = (p1 as NotificationCompat.Builder)
                // Flag 8: alert only once.
                builder.setOnlyAlertOnce(true)
                builder.setSmallIcon(2131231135)

                builder.setGroup("live_monitoring")
                builder.setGroupSummary(false)
                builder.setVisibility(1)
                // with(svc) brings the service's addActions extension into scope for the builder.
                with(svc) { builder.addActions() }
            }
            else -> {
                builder = p1 as NotificationCompat.Builder
                // Flag 2: ongoing; flag 8: alert only once.
                builder.setOngoing(true)
                builder.setOnlyAlertOnce(true)
                builder.setSmallIcon(2131231135)
                builder.setGroup("live_monitoring")
                builder.setGroupSummary(true)
                // Only the summary path sets a foreground service behavior and setOngoing. The
                // child path leaves both unset.
                builder.setForegroundServiceBehavior(1)
                builder.setVisibility(1)
                with(svc) { builder.addActions() }
            }
        }
        // The inner function runs after these settings, so anything it sets on the builder takes
        // precedence.
        return inner.invoke(builder)
    }
}
