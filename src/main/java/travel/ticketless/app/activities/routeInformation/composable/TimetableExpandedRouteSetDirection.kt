/*
 * Callback that passes a TransitStopDirectionModel to MapViewModel.setDirection on the stored
 * receiver.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapViewModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel

internal class TimetableExpandedRouteSetDirection(private val receiver: Any) : (TransitStopDirectionModel) -> Unit {
    /**
     * A receiver of any other type makes the cast throw ClassCastException.
     */
    override fun invoke(p1: TransitStopDirectionModel) {
        (receiver as MapViewModel).setDirection(p1)
    }
}
