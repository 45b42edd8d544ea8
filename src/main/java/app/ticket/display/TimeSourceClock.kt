/*
 * A java.time Clock that prefers the time from a Clock2. While its now() is non-null, the instant
 * comes from it and the zone is the given one; otherwise both come from fallback. withZone changes
 * the zone on both paths.
 */
package app.ticket.display

import app.time.Clock2
import java.time.Clock
import java.time.Instant
import java.time.ZoneId

class TimeSourceClock(
    private val timeSource: Clock2,
    private val zone: ZoneId,
    private val fallback: Clock,
) : Clock() {

    override fun getZone(): ZoneId {
        return when {
            timeSource.now() == null -> null
            else -> zone
        } ?: fallback.zone
    }

    override fun instant(): Instant {
        return timeSource.now()?.toInstant() ?: fallback.instant()
    }

    override fun withZone(zone: ZoneId): Clock {
        return TimeSourceClock(
            timeSource = timeSource,
            zone = zone,
            fallback = fallback.withZone(zone),
        )
    }
}
