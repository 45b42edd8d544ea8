package app.transit.routes

import app.galrovel.RouteWithAlerts
import io.reactivex.rxjava3.core.Observable

/**
 * The routes store that route lists resolve from the scope; TransitRouteRepository implements it.
 */
interface CouponCache {
    /** The routes of [region], each time they load. */
    fun observeRoutes(region: String): Observable<List<RouteWithAlerts>>
}
