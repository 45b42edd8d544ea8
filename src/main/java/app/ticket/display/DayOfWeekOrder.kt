package app.ticket.display

import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Orders days of the week from the first day of the week of the default locale: Monday first where
 * weeks start on Monday, Sunday first where they start on Sunday.
 */
class DayOfWeekOrder : Comparator<DayOfWeek> {
    private val firstDay = WeekFields.of(Locale.getDefault()).firstDayOfWeek

    override fun compare(a: DayOfWeek, b: DayOfWeek): Int = position(a).compareTo(position(b))

    private fun position(day: DayOfWeek): Int = (day.value - firstDay.value + 7) % 7
}
