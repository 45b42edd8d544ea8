package app.agencyinfo.transforms

/**
 * The info panel's arrivals cache, one per InfoPanelActivity scope (app.transit3.ScopedFactories): the
 * trip-plan role of that scope, as the scope's TripSearchDefinition is in the map screens' scopes.
 */
class ArrivalsCache : TripPlanRepository
