/*
 * Pairs a queried map area with the time it was cached.
 */
package app.norridor

import stopquery.MapBounds
import java.time.ZonedDateTime

data class TransitStopQueryCacheEntry(val query: MapBounds, val timestamp: ZonedDateTime)
