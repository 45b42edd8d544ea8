package timeutils

import java.time.Clock
import java.time.ZonedDateTime

/** The current time of this clock, in its zone. */
val Clock.zonedDateTimeNow: ZonedDateTime
    get() = ZonedDateTime.now(this)
