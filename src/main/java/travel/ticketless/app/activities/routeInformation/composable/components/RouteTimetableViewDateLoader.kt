/*
 * Converts the timetable's current date selection into epoch milliseconds and writes it into a
 * Material 3 date picker state on each invocation.
 */
package travel.ticketless.app.activities.routeInformation.composable.components

import app.map.Day
import app.map.TodayDate
import app.map.Timetables
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import java.time.Clock
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
internal class RouteTimetableViewDateLoader(
    private val binding: DatePickerState,
    private val timetables: Timetables,
    private val clock: Clock
) {
    /**
     * Each call reads dateSelection afresh and overwrites selectedDateMillis, so it must be called
     * again after the selection changes.
     */
    operator fun invoke() {
        // The when below handles just TodayDate and Day, so dateSelection must be one of those
        // two.
        val dateSelection = timetables.dateSelection
        // Today uses the current time; a chosen day uses its start in UTC.
        val date = when (dateSelection) {
            // Reading time through the injected clock means a fixed clock gives a fixed value; a
            // clock fixed at the epoch yields 0.
            TodayDate -> clock.millis()

            is Day -> dateSelection.date
                .atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        }

        // For a Day two days after the epoch, the value is 2 × 86400000 = 172800000, whatever the
        // device time zone.
        binding.selectedDateMillis = date
    }
}
