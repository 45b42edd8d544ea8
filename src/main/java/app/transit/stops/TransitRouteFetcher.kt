/*
 * Decides whether a route lookup for one agency needs a network refresh first, and performs that
 * refresh. Kind 1 receives the last fetch time and compares it with the configured route cache
 * hours. It then returns either the local lookup Single alone or a chain that fetches routes. Kind
 * 0 is the next step of that chain: it inserts the fetched routes, then runs the local lookup and
 * records the fetch time. fetchSingle is the caller's local lookup, which is either returned
 * directly or delayed until the insert finishes.
 */
package app.transit.stops

import app.config2.ClientConfigSource
import app.store.StoreRegistry
import app.tickets.converters.MapValueConverter
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import app.config.TaskRunnable
import java.util.concurrent.TimeUnit

class TransitRouteFetcher(
    val repository: TransitRouteRepository,
    val agencyId: String,
    val fetchSingle: SingleSubscribeOn<*>,
    val kind: Int
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when (this.kind) {
            0 -> {
                val listModel = t as TransitRouteListModel;
                val routeStore = this.repository.store;
                val storeImpl = routeStore as ZenbeVoTransitRoomStore;
                val routes = listModel.items;
                val agency = this.agencyId;
                val insertRoutes = TaskRunnable(storeImpl, agency, routes, 13);
                // The insert runs on the io scheduler, and SingleDelayWithCompletable subscribes
                // to fetchSingle only after the insert completes, so the local lookup reads the
                // newly inserted routes. An insert error fails the whole Single.
                val completable = Completable.fromRunnable(insertRoutes);
                val scheduler = Schedulers.io();
                val completableObserveOn = completable.observeOn(scheduler);
                val completableSubscribeOn = completableObserveOn.subscribeOn(scheduler);
                val singleSource = this.fetchSingle;
                val singleDelay = SingleDelayWithCompletable(
                        singleSource, completableSubscribeOn);
                val global = StoreType.GLOBAL;
                val registry = this.repository.storeManager as StoreRegistry;
                val store = registry.getStore(global);
                val e = "transit_routes_fetch:$agency";
                // The time is taken when this step runs, after the network response arrives, not
                // when the value is written.
                val now = this.repository.clock.millis();
                val registration = MapValueConverter.LONG;
                // The timestamp is written only once the insert and the lookup have succeeded.
                singleDelay.doOnSuccess { store.put(e, now, registration) }
            }
            else -> {
                val optionalCacheTime = t as Optional<*>;
                val nullableCacheTime = optionalCacheTime.orElse(null) as Long?;
                // A missing stored time counts as 0, so the expiry is just the cache length after
                // the epoch and the cache is treated as stale.
                val safeCallCacheTime = nullableCacheTime ?: 0L;
                val clientConfig = this.repository.settings as ClientConfigSource;
                val client = clientConfig.client;
                val routeExpiry = TimeUnit.HOURS.toMillis(client.routesCacheHours);
                val safeCacheExpiry = safeCallCacheTime + routeExpiry;
                val now = this.repository.clock.millis();
                val safeCallFetch: Single<*>;
                // Example: with routesCacheHours 24 and a last fetch at T, now = T + 25h gives T +
                // 24h < now and triggers a fetch, while now = T + 23h returns the local lookup.
                // Equal times count as fresh.
                if (safeCacheExpiry < now) {
                    val fetcher = this.repository.fetcher;
                    val routesSingle = fetcher.getRoutes(this.agencyId);
                    // Saves the fetched routes before the original lookup is emitted
                    val fetcherInsert = TransitRouteFetcher(
                            repository,
                            agencyId,
                            fetchSingle,
                            0
                    );
                    val flatMap = SingleFlatMap<Any, Any>(
                            routesSingle, fetcherInsert as Function<Any, SingleSource<Any>>);
                    safeCallFetch = flatMap;
                } else {
                    safeCallFetch = fetchSingle;
                }
                safeCallFetch
            }
        }
    }
}
