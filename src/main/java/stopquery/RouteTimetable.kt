package stopquery

/**
 * A stop session of the transit store: app.transit.stops.StopListSync is the implementation,
 * which its users take back by cast.
 */
interface RouteTimetable
