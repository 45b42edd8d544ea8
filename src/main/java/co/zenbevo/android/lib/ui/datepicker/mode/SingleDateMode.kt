/*
 * Holds one selected day for the date picker. Each selectDay replaces the previous choice, the
 * mode is complete once a day is set, and getDates yields zero or one date. The selection is
 * parcelled as a single serializable value.
 */
package co.zenbevo.android.lib.ui.datepicker.mode

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import app.maps.events.SwitchingParcelCreator
import java.time.ZonedDateTime

data class SingleDateMode(
    var selectedDate: ZonedDateTime?
) : DatePickerMode<ZonedDateTime>, Parcelable {

    override fun copyMode(): DatePickerMode<ZonedDateTime> {
        return SingleDateMode(selectedDate)
    }

    override fun getDates(): List<ZonedDateTime> {
        return selectedDate?.let(Collections::singletonList) ?: listOf()
    }

    override fun isComplete(): Boolean {
        return selectedDate != null
    }

    override fun selectDay(day: ZonedDateTime) {
        this.selectedDate = day
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null selection is written as well, so the parcel layout is the same either way.
        dest.writeSerializable(selectedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleDateMode> = SwitchingParcelCreator(23)
    }
}
