/*
 * Consumes values emitted by a stop-loading stream, in one of two modes fixed by the constructor
 * used. In mode 0 it receives a network result: it logs the marker count at debug level, prunes
 * the stored list of past map queries by age, appends the current bounds, and then has the
 * StopListSync save the stops. In mode 1 it stores an arrival list in the repository's cache under
 * a key built from the cache key and the fetch time.
 */
package app.transit.stops

import app.alerts.ui.ClassUtils
import app.config2.ClientConfigSource
import app.logging.LogMessage
import app.logging.Logger2
import app.store.StoreRegistry
import app.norridor.TransitStopCacheMapper
import app.norridor.TransitStopQueryCacheEntry
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import diagnostics.StackTraces
import io.reactivex.rxjava3.functions.Consumer
import java.time.Duration
import java.time.LocalDateTime
import java.util.Date
import app.result.BasketResult
import stopquery.MapBounds

/**
 * kind selects the branch in accept, and target and arg change type with it: a StopListSync and
 * MapBounds for kind 0, or a cache key String and LocalDateTime for kind 1.
 */
class StopListCacheWriter private constructor(
    private val kind: Int,
    private val repository: TransitStopRepository,
    private val target: Any?,
    private val arg: Any?,
) : Consumer<Any> {
    constructor(target: StopListSync, repository: TransitStopRepository, bounds: MapBounds) :
        this(0, repository, target, bounds)
    constructor(repository: TransitStopRepository, cacheKey: String, fetchedAt: LocalDateTime) :
        this(1, repository, cacheKey, fetchedAt)

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val outcome = value as BasketResult<*>
                val sync = target as StopListSync
                val loggerClass = ClassUtils.classOf(sync)
                val level = LogLevel.DEBUG
                if (Logger2.isEnabled(level)) {
                    val stackTrace = StackTraces.capture("stackTrace")
                    // Takes frame 4 when the trace is deeper than four frames, the last frame
                    // otherwise, and null for an empty trace. Example: three frames give index 2.
                    val element = if (stackTrace.isEmpty()) {
                        null
                    } else if (stackTrace.size <= 4) {
                        stackTrace[stackTrace.size - 1]
                    } else {
                        stackTrace[4]
                    }
                    val message = "=== Obtained markers from network -> ${(outcome.data() as TransitStopListModel?)?.stops?.size}"
                    Logger2.log(
                        LogMessage(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            loggerClass,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1,
                        ),
                    )
                }
                val cacheStore = repository.queryStore as StopQueryCacheStore
                val bounds = arg as MapBounds
                // Example: a stopsCacheMinutes of 10 gives 600000 ms.
                val maxAgeMillis = Duration.ofMinutes((cacheStore.config as ClientConfigSource).client.stopsCacheMinutes).toMillis()
                val stores = cacheStore.stores
                val entryMapper = TransitStopCacheMapper.QUERY_MAPPER
                val cached = (stores as StoreRegistry)
                    .getStore(StoreManager.StoreType.GLOBAL)
                    .get("query_cache", entryMapper) as List<TransitStopQueryCacheEntry>?
                val clock = cacheStore.clock
                // Keep only cached queries younger than the configured age, then record this one
                val fresh = (cached ?: emptyList()).filter {
                    // The current time is read again for each entry, and entries exactly at the
                    // cutoff are kept. Example: with a 10-minute limit at 12:00, an entry at 11:50
                    // stays and one at 11:49 is dropped.
                    it.timestamp >= ClockAndCurveUtils.now(clock).minus(Duration.ofMillis(maxAgeMillis))
                }
                // A missing list counts as empty, and the new entry goes last, so the stored list
                // stays in the order queries were made.
                val updated = fresh + TransitStopQueryCacheEntry(bounds, ClockAndCurveUtils.now(clock))
                (stores as StoreRegistry)
                    .getStore(StoreManager.StoreType.GLOBAL)
                    .put("query_cache", updated, entryMapper)
                // The query is recorded even when the result has no data, but stops are saved only
                // when a model is present.
                val model = outcome.data() as TransitStopListModel?
                if (model != null) {
                    sync.saveStops(model, bounds)
                }
            }
            else -> repository.cache.put(
                (target as String) + ":" + (arg as LocalDateTime),
                value as TransitStopArrivalListModel,
            )
        }
    }
}
