package app.cache

/**
 * The state of a cache as its readers see it. [Loaded] means the data is in and can be polled;
 * the other states (CacheEntry, CacheInactive, CacheReady) are declared beside this class.
 */
abstract class CacheReader {
    data object Loaded : CacheReader()
}
