/*
 * Checks whether a date lies between optional start and end bounds, each truncated to the start of
 * its day; a null bound leaves that side open.
 */
package co.zenbevo.android.lib.ui.datepicker.validator

import android.os.Parcelable
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.parcelize.Parcelize

@Parcelize
data class DatePickerValidator(
    val start: ZonedDateTime?,
    val end: ZonedDateTime?,
) : Parcelable {

    fun getTruncatedStart() = start?.truncatedTo(ChronoUnit.DAYS)

    fun getTruncatedEnd() = end?.truncatedTo(ChronoUnit.DAYS)

    /**
     * Only the bounds are truncated, so 10:00 on the end day is later than end.
     */
    fun isWithinRange(date: ZonedDateTime) = getTruncatedStart().let { start ->
        getTruncatedEnd().let { end ->
            when {
                start == null && end == null -> true
                start != null && end == null -> date >= start
                start == null && end != null -> date <= end
                else -> date >= start!! && date <= end!!
            }
        }
    }
}
