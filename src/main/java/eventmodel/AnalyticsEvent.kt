package eventmodel

import java.time.ZonedDateTime

/**
 * One analytics event: what it is about ([id], e.g. "Ticket:42"), the operator, when it happened,
 * its [details] and [value], and whether it succeeded.
 */
data class AnalyticsEvent(
    val parentId: String?,
    val id: String,
    val operatorId: String,
    val date: ZonedDateTime,
    val details: Map<String, Any?>,
    val value: Double,
    val success: Boolean,
)
