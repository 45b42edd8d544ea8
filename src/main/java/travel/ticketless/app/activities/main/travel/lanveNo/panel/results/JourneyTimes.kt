package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import app.util2.local_date_time

import java.time.Clock
import java.time.LocalDateTime


fun JourneyResultsContract.JourneyTime.toLocalDateTime(clock: Clock): LocalDateTime {
    return when (this) {
        is JourneyResultsContract.JourneyTime.LeaveNow -> clock.local_date_time()
        is JourneyResultsContract.JourneyTime.ArriveBy -> localDateTime
        is JourneyResultsContract.JourneyTime.LeaveAt -> localDateTime
    }
}
