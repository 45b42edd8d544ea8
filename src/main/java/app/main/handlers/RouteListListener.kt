/*
 * Passes a route chosen in the route list to ActivityLauncher.openRouteInformation, which opens
 * RouteInformationActivity with the route under "ROUTE".
 */
package app.main.handlers

import app.routelist.RouteListNavigator
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import travel.ticketless.app.activities.routeList.RouteListActivity

class RouteListListener(private val activity: RouteListActivity) : RouteListNavigator {
    override fun onRouteSelected(route: TransitRouteModel) {
        ActivityLauncher.openRouteInformation(activity, route)
    }
}
