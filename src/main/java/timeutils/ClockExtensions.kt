package timeutils

import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime

/** The current time of this clock, in its zone. */
val Clock.zonedDateTimeNow: ZonedDateTime
    get() = ZonedDateTime.now(this)

/** Today's date on this clock. */
val Clock.todayDate: LocalDate
    get() = LocalDate.now(this)

/** The current date and time on this clock, without a zone. */
val Clock.currentDateTime: LocalDateTime
    get() = LocalDateTime.now(this)
