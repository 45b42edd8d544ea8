/*
 * No-argument callback for the expanded timetable that forwards a back press to the receiver's
 * handleBack.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapContract
import app.main.handlers.RouteInformationListener

internal class TimetableExpandedRouteBackAction(private val receiver: Any) : () -> Unit {
    /**
     * The cast throws unless the receiver implements both interfaces.
     */
    override fun invoke() {
        (receiver as MapContract as RouteInformationListener).handleBack()
    }
}
