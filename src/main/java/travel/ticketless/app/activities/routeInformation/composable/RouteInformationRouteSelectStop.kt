/*
 * Callback that forwards its Long argument to MapViewModel.selectStop on the stored receiver.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapViewModel

internal class RouteInformationRouteSelectStop(private val receiver: Any) : (Long) -> Unit {
    /**
     * Any receiver that is not a MapViewModel makes the cast throw.
     */
    override fun invoke(p1: Long) {
        (receiver as MapViewModel).selectStop(p1)
    }
}
