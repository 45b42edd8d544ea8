package timing

import java.time.Instant

/** A session timed from its start: the session ticks are aligned to [startedAt]'s epoch second. */
interface SessionClock {
    val startedAt: Instant
}
