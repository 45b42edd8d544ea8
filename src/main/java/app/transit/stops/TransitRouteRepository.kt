/*
 * Serves an agency's transit routes from the local Room store, refreshing them from RoutesApi when
 * the last fetch is older than the route cache window. routes and searchRoutes each build a local
 * query Single on the io scheduler and pass it to fetchRoutes. fetchRoutes reads the stored fetch
 * time and lets TransitRouteFetcher choose between the local query alone and a fetch, insert and
 * query chain.
 */
package app.transit.stops

import app.contracts.ArrivalSettings
import app.geo.MultiAdapter
import app.store.StoreRegistry
import app.tickets.converters.MapValueConverter
import app.transit2.ModelMapper
import app.transit2.RouteQueryCallable
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import app.settings.AppSettingsProvider as ClientSettingsProvider
import sqlite.QueryPool
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import app.transit2.TransitDatabase2
import io.reactivex.rxjava3.core.Single
import transitstore.StopDatabase
import transit.TransitRouteSource

class TransitRouteRepository(
    val fetcher: RoutesApi,
    val storeManager: ArrivalSettings,
    val settings: ClientSettingsProvider,
    val store: StopDatabase,
    val clock: Clock
) : TransitRouteSource {
    fun fetchRoutes(agencyId: String, single: SingleSubscribeOn<*>): SingleMap<*, *> {
        val storeType = StoreType.GLOBAL;
        val registry = this.storeManager as StoreRegistry;
        val store = registry.getStore(storeType);
        val key = "transit_routes_fetch:$agencyId";
        val registration = MapValueConverter.LONG;
        // Only the first observed value is used, and if the observation completes without one,
        // firstOrError fails the result with NoSuchElementException.
        val observable = store.observe(key, registration);

        val fetcherInsert = TransitRouteFetcher(
                this,
                agencyId,
                single,
                1
        );
        return SingleMap(SingleFlatMap<Any, Any>(
                observable.firstOrError(),
                fetcherInsert as Function<Any, SingleSource<Any>>
        ), MultiAdapter(20, this));
    }

    override fun searchRoutes(
        agencyId: String,
        query: String
    ): SingleMap<*, *> {
        var store = this.store as ZenbeVoTransitRoomStore
        val routeDao = TransitDatabase2(store)
        // LIKE with the query between % signs matches any line name that contains it, and a % or _
        // inside the query also acts as a wildcard.
        var queryFactory = QueryPool.acquire(
            2, "SELECT * FROM TransitRouteModel where agencyId = ? AND lineName LIKE '%' || ? || '%'"
        )
        queryFactory.bindString(1, agencyId)
        queryFactory.bindString(2, query)

        val queryCallable = RouteQueryCallable(routeDao, queryFactory, 1)
        // fromCallable defers the query until subscription, which lets a refresh insert run before
        // it.
        val onSubscribe = Single.fromCallable(queryCallable)

        // The mapped query is subscribed on the io scheduler before fetchRoutes wraps it in the
        // cache check.
        return fetchRoutes(agencyId, SingleSubscribeOn(onSubscribe.map(ModelMapper(store, 2)), Schedulers.io()))
    }

    override fun routes(agencyId: String): SingleMap<*, *> {
        val store = this.store as ZenbeVoTransitRoomStore
        val routeDao = TransitDatabase2(store)
        val queryFactory = QueryPool.acquire(1, "SELECT * FROM TransitRouteModel where agencyId = ?")
        queryFactory.bindString(1, agencyId)

        val queryCallable = RouteQueryCallable(routeDao, queryFactory, 1)
        val onSubscribe = Single.fromCallable(queryCallable)
        // Unlike searchRoutes, this returns every stored route for the agency, through the same
        // cache-refresh path.
        return fetchRoutes(agencyId, SingleSubscribeOn(onSubscribe.map(ModelMapper(store, 2)), Schedulers.io()))
    }

    companion object
}
