package travel.ticketless.app.ui.googleMap.manager

/** The transit stop marker manager under the name the route information map and DI use. */
typealias TransitMarkerManager = GoogleMapTransitManager
