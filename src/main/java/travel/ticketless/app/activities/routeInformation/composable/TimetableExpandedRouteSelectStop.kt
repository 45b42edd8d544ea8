/*
 * Callback that forwards its Long argument to selectStop on the stored receiver.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapViewModel

internal class TimetableExpandedRouteSelectStop(private val receiver: Any) : (Long) -> Unit {
    /**
     * The receiver must be a MapViewModel, or the cast throws.
     */
    override fun invoke(p1: Long) {
        (receiver as MapViewModel).selectStop(p1)
    }
}
