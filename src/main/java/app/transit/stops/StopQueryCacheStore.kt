package app.transit.stops

import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import java.time.Clock

/**
 * What the stop queries' cache ("query_cache" in the global store, a list of
 * app.norridor.TransitStopQueryCacheEntry) is read and written with: the client settings giving
 * its maximum age, the stores, and the clock its entries are stamped by.
 */
class StopQueryCacheStore(
    val config: AppSettingsProvider,
    val stores: StoreRegistry,
    val clock: Clock,
)
