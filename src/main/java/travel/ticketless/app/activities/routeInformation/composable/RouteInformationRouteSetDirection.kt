/*
 * Callback that forwards a chosen TransitStopDirectionModel to setDirection on the stored
 * receiver.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapViewModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel

internal class RouteInformationRouteSetDirection(
    private val receiver: Any
) : (TransitStopDirectionModel) -> Unit {
    /**
     * The receiver must be a MapViewModel, or the cast throws ClassCastException.
     */
    override fun invoke(p1: TransitStopDirectionModel) {
        (receiver as MapViewModel).setDirection(p1)
    }
}
