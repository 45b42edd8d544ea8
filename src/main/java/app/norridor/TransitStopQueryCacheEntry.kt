package app.norridor

import query.TransitStopQuery
import java.time.ZonedDateTime

/**
 * Pairs a query with its cache time, which is written as an ISO offset date-time.
 */
data class TransitStopQueryCacheEntry(val query: TransitStopQuery, val timestamp: ZonedDateTime)
