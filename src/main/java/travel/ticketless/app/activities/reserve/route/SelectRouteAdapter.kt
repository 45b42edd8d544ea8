package travel.ticketless.app.activities.reserve.route

/** Row kinds of the reservable route list. */
object SelectRouteAdapter {
    enum class RouteItemType {
        ROUTE,
        PLACEHOLDER,
    }
}
