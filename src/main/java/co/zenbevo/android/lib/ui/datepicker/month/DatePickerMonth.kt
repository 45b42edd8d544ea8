/*
 * Represents one calendar month of the picker by its year and month. From these it derives the UTC
 * midnight of the first day, the month length, and the number of blank cells before day 1 in a
 * week row that starts on the locale's first day of week. Equality, hashing and ordering depend
 * only on year and month, so any two times in one month map to the same key. The month is
 * parcelled as its year followed by the month's enum name.
 */
package co.zenbevo.android.lib.ui.datepicker.month

import android.os.Parcel
import android.os.Parcelable
import app.maps.events.SwitchingParcelCreator
import java.time.Month
import java.time.Year
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale

class DatePickerMonth(
    val year: Year,
    val month: Month
) : Comparable<DatePickerMonth>, Parcelable {

    /**
     * Computed on first use and always midnight UTC, whatever zone the time given to the secondary
     * constructor had.
     */
    val firstDay: ZonedDateTime by lazy {
        ZonedDateTime.of(
            year.value,
            month.value,
            /* dayOfMonth = */ 1,
            /* hour = */ 0,
            /* minute = */ 0,
            /* second = */ 0,
            /* nanoOfSecond = */ 0,
            /* zone = */ ZoneOffset.UTC
        )
    }

    /**
     * Keeps only the year and month of the given time and drops its day, clock and zone.
     */
    constructor(time: ZonedDateTime) : this(
        Year.of(time.year),
        time.month
    )

    val leadingDays: Int
        get() {
            // With a Sunday week start (7) and the 1st on a Wednesday (3), 3 - 7 = -4 wraps to 3
            // blank cells; with a Monday start it is 3 - 1 = 2.
            val leadingDays = firstDay.dayOfWeek.value - WeekFields.of(Locale.getDefault()).firstDayOfWeek.value
            return when {
                leadingDays < 0 -> leadingDays + 7
                else -> leadingDays
            }
        }

    fun getDayOfMonth(day: Int): ZonedDateTime {
        // Valid days run from 1 to daysInMonth, and day 1 maps to firstDay itself.
        if (day in 1..daysInMonth) {
            return firstDay.plusDays((day - 1).toLong())
        } else {
            val formatter = DateTimeFormatter.ofPattern("MMMM, yyyy", Locale.getDefault())
            throw IllegalArgumentException(firstDay.format(formatter) + " has less than " + day + " days")
        }
    }

    /**
     * Leap years are counted, so February gives 29 in a leap year.
     */
    val daysInMonth: Int
        get() = firstDay.month.length(year.isLeap)

    override fun compareTo(other: DatePickerMonth): Int {
        return firstDay.compareTo(other.firstDay)
    }

    fun plusMonths(months: Int): DatePickerMonth {
        // Stepping from the first day never clamps, so the result is the target month's first day;
        // negative values step backward.
        return firstDay.plusMonths(months.toLong()).let { DatePickerMonth(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(year)
        dest.writeString(month.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatePickerMonth) return false

        if (year != other.year) return false
        if (month != other.month) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + month.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatePickerMonth(year=$year, month=$month)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerMonth> = SwitchingParcelCreator(26)
    }
}
