package co.zenbevo.android.lib.ui.datepicker.mode

import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * How the date picker selects: [S] is the kind of selection (one date, or a start and end date).
 * Modes are mutable and parcelled into the picker's arguments; [copyMode] gives an independent copy.
 */
interface DatePickerMode<S> : Parcelable {
    fun copyMode(): DatePickerMode<S>

    /** The selected days, in order; empty when nothing is selected. */
    fun getDates(): List<ZonedDateTime>

    /** True once the selection is whole (a date, or both ends of a range). */
    fun isComplete(): Boolean

    /** Applies a tap on [day] to the selection. */
    fun selectDay(day: ZonedDateTime)
}
