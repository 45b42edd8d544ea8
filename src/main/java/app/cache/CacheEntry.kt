package app.cache

/** The cache holds an entry: readers start polling for fresh data from it (see [CacheReader]). */
data object CacheEntry : CacheReader()
