package app.transit.routes

import app.galrovel.RouteWithAlerts
import app.filters.RouteFilter
import app.result.BasketResult
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import transit.TransitRouteSource
import io.reactivex.rxjava3.core.Observable
import org.koin.core.context.GlobalContext
import routing.RouteRouter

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
     * The agency [region]'s routes each time they load, each with the stored alerts that name its
     * line (by route name, as the alerts store's forStop matches them), again as those change:
     * loading and error states are left out.
     */
    override fun observeRoutes(region: String): Observable<List<RouteWithAlerts>> =
        routesForAgency(region, null)
            .filter { it is BasketResult.AlertsLoading }
            .switchMap { result ->
                val routes = (result.data as List<*>).map { it as TransitRouteModel }
                GlobalContext.get().get<RouteRouter>().forRoute(routes.map { it.lineName }).map { alerts ->
                    routes.map { RouteWithAlerts(it, ArrayList(RouteFilter(4, listOf(it.lineName))(alerts.data.orEmpty()) as List<AlertModel>)) }
                }
            }
}
