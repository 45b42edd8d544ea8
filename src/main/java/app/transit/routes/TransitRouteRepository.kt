package app.transit.routes

import app.galrovel.RouteWithAlerts
import app.result.BasketResult
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import transit.TransitRouteSource
import io.reactivex.rxjava3.core.Observable

class TransitRouteRepository(val source: TransitRouteSource) : CouponCache {

    /**
     * Gets the routes for a given agency
     * @param agencyId The ID of the agency to get routes for
     * @param query The text to query routes by, or null for all routes of the agency
     * @return A loading state followed by the routes for the given agency, or an error state
     */
    fun routesForAgency(agencyId: String, query: String?): Observable<BasketResult<*>> {
        // A null query lists every route of the agency. Any other query, even empty, goes to
        // search.
        val single =
            if (query != null) source.searchRoutes(agencyId = agencyId, query = query) else source.routes(agencyId)
        val sourceObservable = single.toObservable().map(ResultMapper.successMapper)
        // The loading state is always emitted first. The source is subscribed only after it.
        val statesObservable =
            Observable.concat(Observable.just<BasketResult<*>>(BasketResult.LoadingState(null)), sourceObservable)

        // An error becomes a final ErrorState item, so subscribers never receive onError.
        return statesObservable.onErrorReturn(ResultMapper.errorMapper)
    }

    /**
     * The agency [region]'s routes each time they load, with no alerts attached: loading and error
     * states are left out.
     */
    override fun observeRoutes(region: String): Observable<List<RouteWithAlerts>> =
        routesForAgency(region, null)
            .filter { it is BasketResult.AlertsLoading }
            .map { result -> (result.data as List<*>).map { RouteWithAlerts(it as TransitRouteModel, ArrayList()) } }
}
