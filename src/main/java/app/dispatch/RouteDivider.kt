package app.dispatch

import travel.ticketless.app.activities.reserve.route.SelectRouteAdapter

/**
 * Divider row put between two routes; shown with the placeholder row layout.
 */
object RouteDivider : ListItem(SelectRouteAdapter.RouteItemType.PLACEHOLDER) {
    override fun toString(): String = "Divider"
}
