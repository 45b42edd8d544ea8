package support

import java.time.Clock
import java.time.ZonedDateTime

/** Reads the time from a clock. */
object Clocks {
    fun now(clock: Clock): ZonedDateTime = ZonedDateTime.now(clock)
}
