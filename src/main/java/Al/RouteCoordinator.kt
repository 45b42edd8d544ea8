package Al

/**
 * The route picker's (SelectRouteFragment) coordinator. ReserveActivity's scope binds it to the
 * activity's navigation binding (ReserveScopedDefinitions.ROUTE).
 */
interface RouteCoordinator
