/*
 * Wraps a reservable route as a ROUTE-kind list item, which RouteAdapter renders with a
 * RouteViewHolder.
 */
package app.dispatch

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import travel.ticketless.app.activities.reserve.route.SelectRouteAdapter

data class RouteItem(val model: ReservableRouteModel) :
    ListItem(SelectRouteAdapter.RouteItemType.ROUTE) {

    override fun toString(): String = "Route(model=$model)"
}
