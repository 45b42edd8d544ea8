package app.routelist

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

/**
 * Opens a route picked from the route list (app.main.handlers.RouteListListener).
 */
interface RouteListNavigator {
    fun onRouteSelected(route: TransitRouteModel)
}
