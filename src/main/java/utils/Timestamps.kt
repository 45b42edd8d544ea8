package utils

import java.time.Clock
import java.time.ZonedDateTime

/** Timestamps for stored records (a toggled setting's preference). */
object Timestamps {
    /** The current date and time in [clock]'s zone. */
    fun now(clock: Clock): ZonedDateTime = ZonedDateTime.now(clock)
}
