package durations

import android.content.Context
import co.zenbevo.android.lib.ui.time.DurationFormat
import java.time.Duration
import travel.ticketless.app.R

/**
 * Writes a duration as at most [maxParts] unit parts, largest unit first, down to the smallest
 * unit asked for: with 2 parts, 3 days 5 hours 10 minutes in MINUTE becomes "3 days 5 hours".
 */
class DurationFormatter(private val maxParts: Int, private val context: Context) {

    fun format(duration: Duration, smallestUnit: DurationFormat.Unit): String {
        val units = DurationFormat.Unit.values().filter { it.ordinal <= smallestUnit.ordinal }
        val parts = mutableListOf<String>()
        var rest = duration.abs().seconds
        // Counts the unit slots from the first non-zero unit on; a zero unit inside the span
        // takes its slot but writes nothing, so 3 days 0 hours 10 minutes with 2 parts is "3 days".
        var slots = 0
        for (unit in units) {
            val size = secondsIn(unit)
            val count = rest / size
            rest %= size
            if (count > 0 || slots > 0) {
                if (slots < maxParts && count > 0) parts.add(part(unit, count.toInt()))
                slots++
            }
        }
        // A duration shorter than the smallest unit reads as zero of that unit.
        if (parts.isEmpty()) parts.add(part(smallestUnit, 0))
        return parts.joinToString(" ")
    }

    /** Same as [format], under the name some callers use. */
    fun formatDuration(duration: Duration, smallestUnit: DurationFormat.Unit): String = format(duration, smallestUnit)

    private fun part(unit: DurationFormat.Unit, count: Int): String {
        val plural = when (unit) {
            DurationFormat.Unit.DAY -> R.plurals.day_count
            DurationFormat.Unit.HOUR -> R.plurals.hour_count
            DurationFormat.Unit.MINUTE -> R.plurals.minute_count
            DurationFormat.Unit.SECOND -> R.plurals.second_count
        }
        return context.resources.getQuantityString(plural, count, count)
    }

    private fun secondsIn(unit: DurationFormat.Unit): Long = when (unit) {
        DurationFormat.Unit.DAY -> 86_400L
        DurationFormat.Unit.HOUR -> 3_600L
        DurationFormat.Unit.MINUTE -> 60L
        DurationFormat.Unit.SECOND -> 1L
    }
}
