/*
 * Stores which weekdays a validity window covers as seven flags, each false by default, so a day
 * missing from the JSON reads as false. The flags are parcelled as ints and restored by position.
 */
package co.zenbevo.android.lib.models_common.restrictions.detail.validity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The days of the week a validity window applies on. */
@Serializable
data class ValidityWeekDays(
    val monday: Boolean = false,
    val tuesday: Boolean = false,
    val wednesday: Boolean = false,
    val thursday: Boolean = false,
    val friday: Boolean = false,
    val saturday: Boolean = false,
    val sunday: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    // Each day as an int, 1 for true, Monday first.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list fixes the write order from Monday to Sunday, and the seven readInt calls in the
        // creator mirror that order.
        for (day in listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)) {
            dest.writeInt(if (day) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidityWeekDays> = object : Parcelable.Creator<ValidityWeekDays> {
            // Any nonzero int reads as true. For example, the ints 1,0,0,0,0,1,1 restore Monday,
            // Saturday and Sunday.
            override fun createFromParcel(parcel: Parcel) = ValidityWeekDays(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<ValidityWeekDays?> = arrayOfNulls(size)
        }
    }
}
