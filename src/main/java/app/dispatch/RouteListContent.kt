package app.dispatch

/**
 * Type of the route list adapter as the reserve-route screen holds it.
 */
interface RouteListContent
