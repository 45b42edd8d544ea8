/*
 * Parcelable bounds for the date picker: the first and last selectable months, the month to open
 * at, and a validator. Construction fails with IllegalArgumentException when openAt lies before
 * start or after end, comparing each month's firstDay.
 */
package co.zenbevo.android.lib.ui.datepicker

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import app.maps.events.SwitchingParcelCreator

data class DatePickerConstraints(
        val start: DatePickerMonth,
        val end: DatePickerMonth,
        val openAt: DatePickerMonth,
        val validator: DatePickerValidator,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerConstraints> = SwitchingParcelCreator(21)
    }

    init {
        require(openAt.firstDay >= start.firstDay) {
            "Selected month cannot be before start month!"
        }

        require(openAt.firstDay <= end.firstDay) {
            "Selected month cannot be after end month!"
        }
    }

    /**
     * The four parts are written in declaration order, and the reader behind CREATOR must consume
     * them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        start.writeToParcel(dest, flags)
        end.writeToParcel(dest, flags)
        openAt.writeToParcel(dest, flags)
        validator.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0
}
