package app.transit.routes

/**
 * The routes store that route lists resolve from the scope; TransitRouteRepository implements it.
 */
interface CouponCache
