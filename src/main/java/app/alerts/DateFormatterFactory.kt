package app.alerts

import app.dispatch2.DividerDefaultItem
import app.dispatch2.LoadingItem
import java.text.DateFormat
import java.time.Clock
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Builds the lazily created values of the screens that name it, picked by [id]: 0 and 3 give the
 * short localized time formatter of the journey details and results; 4 the results' loading rows.
 */
class DateFormatterFactory(val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0, 3 -> forDateFormat(DateFormat.SHORT)
        // The journey results' loading rows (LoadingState.items): placeholder rows with thin
        // dividers between them, as the results list lays out its journeys.
        4 -> List(5) { listOf(LoadingItem("loading$it"), DividerDefaultItem("loading$it")) }.flatten().dropLast(1)
        // The device clock of app.viewmodel2.AppViewModel (the one ApplicationModule binds too).
        6 -> Clock.systemDefaultZone()
        else -> throw IllegalArgumentException("No value for case $id")
    }

    companion object {
        /** A localized time formatter in the given java.text.DateFormat style. */
        @JvmStatic
        fun forDateFormat(style: Int): DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(
            when (style) {
                DateFormat.FULL -> FormatStyle.FULL
                DateFormat.LONG -> FormatStyle.LONG
                DateFormat.MEDIUM -> FormatStyle.MEDIUM
                else -> FormatStyle.SHORT
            }
        )
    }
}
