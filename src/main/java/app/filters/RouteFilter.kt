package app.filters

import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalResourceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel

/**
 * Keeps the entries of a stop board list that belong to one of [routes] (route models or route
 * names): kind 1 filters arrivals and 2 departures by line name, 3 the resources by name.
 */
class RouteFilter(val kind: Int, val routes: List<*>) : (List<*>) -> List<*> {

    private val names: Set<String> = routes.mapNotNull { route ->
        when (route) {
            is TransitStopRouteModel -> route.name
            null -> null
            else -> route.toString()
        }
    }.toSet()

    override fun invoke(items: List<*>): List<*> = when (kind) {
        1, 2 -> items.filter { (it as TransitStopArrivalModel).lineName in names }
        else -> items.filter { (it as TransitStopArrivalResourceModel).name in names }
    }
}
