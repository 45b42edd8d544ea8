package extensions

import java.time.Clock
import java.time.ZonedDateTime

/** The current time of this clock, in its zone. */
fun Clock.zonedDateTimeNow(): ZonedDateTime = ZonedDateTime.now(this)
