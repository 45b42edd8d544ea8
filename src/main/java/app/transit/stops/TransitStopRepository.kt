/*
 * Provides stop data from the routes API and the local stop database. The companion functions
 * build API requests from a StopQuery, choosing the endpoint by query type and adding a density
 * parameter, and scaleBounds resizes a query box. Instance methods fetch stops by code, observe
 * stored stops by primary code as Room-backed streams, and read trip calls, using the io scheduler
 * for network work.
 */
package app.transit.stops

import app.config2.ClientConfigSource
import app.di.ModuleDsl
import app.geo.MultiAdapter
import app.handlers.ActionHandler
import app.settings.AppSettingsProvider
import app.transit2.ModelMapper
import app.transit2.StopQueryCallable
import app.cache.InstanceCache
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopCallListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.util.ArrayList
import java.util.Optional
import roomrx.RxQueries
import sqlite.QueryPool
import stopquery.CenterQuery
import stopquery.MapBounds
import transitstore.StopDatabase
import stopquery.StopQuery
import stopquery.StopQueryDao

class TransitStopRepository(
    val api: RoutesApi,
    val store: StopDatabase,
    val settings: AppSettingsProvider,
    val queryStore: StopQueryCacheStore,
    val cache: InstanceCache,
    val clock: Clock,
) : StopQueryDao {
    /**
     * Collects subscriptions started for this repository, such as the store writes from
     * StopListSync.saveStops.
     */
    val disposables = CompositeDisposable()

    companion object {
        // MapBounds uses the bounds endpoint and CenterQuery the radius endpoint, with the radius
        // truncated, so 250.9 becomes 250. Only when the debug menu is enabled are results mapped
        // through ActionHandler with the query.
        @JvmStatic
        fun fetchStops(
            repository: TransitStopRepository,
            api: RoutesApi,
            query: StopQuery,
        ): Single<Any> {
            val density = densityParam(query)
            val stops = when (query) {
                is MapBounds -> api.stopsInBounds(
                    query.minX,
                    query.maxX,
                    query.minY,
                    query.maxY,
                    density,
                )
                is CenterQuery -> api.stopsNear(
                    query.x,
                    query.y,
                    query.radius.toInt(),
                    density,
                )
            }
            val raw = stops as Single<Any>
            return if ((repository.settings as ClientConfigSource).client.isDebugMenuEnabled) raw.map(
                ActionHandler(
                    15,
                    query,
                ),
            ) else raw
        }

        // Scales the box about its centre and keeps the detailed flag. Example: minX 0, maxX 10
        // and scale 1.5 give a width of 15 and left = 0 - (15 - 10) / 2 = -2.5, so the new range
        // is -2.5 to 12.5. A scale below 1 shrinks the box in the same way.
        @JvmStatic
        fun scaleBounds(
            repository: TransitStopRepository,
            query: MapBounds,
            scale: Double,
        ): MapBounds {
            val latWidth = query.maxX - query.minX
            val latHeight = query.maxY - query.minY
            val w = latWidth * scale
            val h = latHeight * scale
            val left = query.minX - (w - latWidth) / 2.0
            val top = query.minY - (h - latHeight) / 2.0
            return MapBounds(
                left,
                left + w,
                top,
                top + h,
                query.detailed,
            )
        }

        // Gives an empty string when the query shows all stops. Otherwise it gives the text that
        // ModuleDsl(19) produces for StopDensity.Low alone.
        @JvmStatic
        fun densityParam(query: StopQuery): String {
            val densities = if (query.showsAllStops()) emptyList() else listOf(StopDensity.Low)
            return densities.joinToString(",", transform = ModuleDsl(19) as (StopDensity) -> CharSequence)
        }
    }

    /**
     * Codes are joined with commas into one request, so an empty list sends an empty string. The
     * response is then flat-mapped through MultiAdapter with this repository.
     */
    fun fetchByCodes(codes: ArrayList<String>): SingleFlatMap<Any, Any> {
        val cachedStops = api.stopsByCodes(codes.joinToString(",")).subscribeOn(Schedulers.io())
        val summaryResponse = MultiAdapter(22, this)
        return SingleFlatMap(cachedStops, summaryResponse as Function<Any, SingleSource<Any>>)
    }

    /**
     * The primary code is bound to the query's single placeholder. The two table names are those
     * whose changes make the query run again, and each row is mapped through ModelMapper.
     */
    override fun stopsByPrimaryCode(primaryCode: String): ObservableMap<Any, Any> {
        val roomStore = store as ZenbeVoTransitRoomStore
        val dao = roomStore.stopDao()
        val statement = QueryPool.acquire(1, "SELECT * FROM TransitStop WHERE primaryCode = ?")
        statement.bindString(1, primaryCode)
        val tables = arrayOf("TransitStopRouteJoin", "TransitStop")
        val callable = StopQueryCallable(dao, statement, 4)
        val stopWithRoutes = ObservableMap<Any, Any>(RxQueries.createObservable<Any>(dao.db, true, tables, callable), ModelMapper(roomStore, 1))
        return stopWithRoutes
    }

    /** The trip's calls from the API, fetched off the main thread. */
    override fun stopCalls(tripId: String): Single<TransitStopCallListModel> =
        api.tripStopCalls(tripId).subscribeOn(Schedulers.io())

    /** The stored stop with this primary code, read once; empty when the store has none. */
    fun observeStopModel(primaryCode: String): Maybe<TransitStopModel> =
        stopsByPrimaryCode(primaryCode).firstElement().flatMap { stop ->
            @Suppress("UNCHECKED_CAST")
            (stop as Optional<TransitStopModel>).map { Maybe.just(it) }.orElse(Maybe.empty())
        }

    /** Looks the stop up on the API (fetchByCodes saves it to the store); fails (NoSuchElementException) when the API has none. */
    fun fetchStop(primaryCode: String): Single<TransitStopModel> =
        fetchByCodes(arrayListOf(primaryCode)).map { list -> (list as TransitStopListModel).stops.first() }
}
