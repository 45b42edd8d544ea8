package queries

import app.ui.support.RouteViewState
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

/**
 * Lazily built vehicle queries of the screens that name it, picked by [kind]: 3 the area whose live
 * vehicles the route information screen shows (updateQueryArea sets it).
 */
class VehicleQueryFactory(val kind: Int, val target: Any) : () -> Any {
    override fun invoke(): Any = when (kind) {
        3 -> ((target as RouteInformationViewModel).configProvider as RouteViewState).vehicleDisplay.boundingBox.hide()
        else -> throw IllegalArgumentException("No query for kind $kind")
    }
}
