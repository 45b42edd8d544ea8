package app.dispatch

import travel.ticketless.app.activities.reserve.route.SelectRouteAdapter

/**
 * Row of the route list; kind picks the row's view type in RouteAdapter.
 */
abstract class ListItem(val kind: SelectRouteAdapter.RouteItemType)
