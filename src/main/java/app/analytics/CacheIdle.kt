package app.analytics

import app.cache.CacheReader

/**
 * A cache with nothing loading and nothing to read yet.
 */
data object CacheIdle : CacheReader()
