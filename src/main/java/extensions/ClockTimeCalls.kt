package extensions

import java.time.Clock
import java.time.ZonedDateTime

/** The current time of [clock], in its zone, for callers that pass the clock as an argument. */
fun zonedDateTimeNow(clock: Clock): ZonedDateTime = clock.zonedDateTimeNow()

/** [days] whole days of 24 hours each (ClockAndCurveUtils.daysToDuration). */
fun daysToDuration(days: Int): java.time.Duration = app.util2.ClockAndCurveUtils.daysToDuration(days)
