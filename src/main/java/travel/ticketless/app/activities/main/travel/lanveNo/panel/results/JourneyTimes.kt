/*
 * Turns a JourneyTime into a concrete LocalDateTime. LeaveNow reads the given clock at each call,
 * so repeated calls move forward with the clock. LeaveAt and ArriveBy return their stored time.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import app.util2.ClockAndCurveUtils

import java.time.Clock
import java.time.LocalDateTime


fun JourneyResultsContract.JourneyTime.toLocalDateTime(clock: Clock): LocalDateTime {
    return when (this) {
        is JourneyResultsContract.JourneyTime.LeaveNow -> ClockAndCurveUtils.localDateTimeNow(clock)
        is JourneyResultsContract.JourneyTime.ArriveBy -> localDateTime
        is JourneyResultsContract.JourneyTime.LeaveAt -> localDateTime
    }
}
