package app.util2

import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime

/** The current date-time in the clock's zone. */
fun Clock.zonedDateTimeNow(): ZonedDateTime = ZonedDateTime.now(this)

/** Today's date in the clock's zone. */
fun Clock.todayDate(): LocalDate = LocalDate.now(this)

/** The current local date-time in the clock's zone. */
fun Clock.localDateTimeNow(): LocalDateTime = LocalDateTime.now(this)
