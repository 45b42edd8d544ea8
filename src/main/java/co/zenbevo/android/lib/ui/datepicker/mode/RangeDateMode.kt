/*
 * Holds a date range picked with two taps and writes it to a Parcel. selectDay moves the fields
 * through three states: no start, start only, and start with end. getDates, isComplete and toPair
 * read those fields, and copyMode builds a new instance holding the same two date references.
 */
package co.zenbevo.android.lib.ui.datepicker.mode

import android.os.Parcel
import android.os.Parcelable
import app.maps.events.SwitchingParcelCreator
import java.time.ZonedDateTime

data class RangeDateMode(
    var startDate: ZonedDateTime?,
    var endDate: ZonedDateTime?
) : DatePickerMode<Pair<ZonedDateTime, ZonedDateTime>>, Parcelable {

    override fun copyMode(): DatePickerMode<Pair<ZonedDateTime, ZonedDateTime>> {
        return RangeDateMode(startDate, endDate)
    }

    override fun getDates(): List<ZonedDateTime> {
        return buildList {
            startDate?.let(::add)
            endDate?.let(::add)
        }
    }

    override fun isComplete(): Boolean {
        val start = startDate
        val end = endDate
        // Both ends must be set and in order; an equal start and end counts as a one-day range.
        return start != null && end != null && start <= end
    }

    override fun selectDay(day: ZonedDateTime) {
        val start = startDate
        val end = endDate

        when {
            start == null -> {
                startDate = day
            }
            // A tap before the current start, or any tap once both ends are set, restarts the
            // range at that day; e.g. start on the 10th and a tap on the 8th gives start 8th with
            // no end.
            end == null && start <= day -> {
                endDate = day
            }
            else -> {
                startDate = day
                endDate = null
            }
        }
    }

    fun toPair(): Pair<ZonedDateTime, ZonedDateTime>? {
        return if (isComplete()) {
            val start = startDate
            val end = endDate

            // The fields are var, so they are read into locals that the compiler can smart-cast
            // after the null check.
            if (start != null && end != null) {
                Pair(start, end)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Start is written before end, so reading must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeDateMode> = SwitchingParcelCreator(22)
    }
}
