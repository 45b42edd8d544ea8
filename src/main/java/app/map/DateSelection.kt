package app.map

/**
 * The date a timetable is shown for: today (by the injected clock) or a picked Day.
 */
sealed class DateSelection

/** Today, resolved through the clock when it is read. */
object TodayDate : DateSelection() {
    override fun toString(): String = "TodayDate"
}
