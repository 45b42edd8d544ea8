package routes

/**
 * The transit routes repository as the map screens are handed it (the travel map's view model and
 * the stop calls screen's vehicle feed); they call nothing on it directly.
 */
interface RouteRepository
