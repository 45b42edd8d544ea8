package co.zenbevo.android.lib.models_common.restrictions.detail.validity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One validity window: the days it applies on ([weekDays], all days when null), its [time] of day
 * and the [alternateTime] shown to staff.
 */
@Serializable
data class ValidityWindow(
    val weekDays: ValidityWeekDays? = null,
    val time: ValidityTimeWindow? = null,
    val alternateTime: ValidityTimeWindow? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // Each part is preceded by a 0/1 presence flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (part in listOf(weekDays, time, alternateTime)) {
            if (part == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                part.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidityWindow> = object : Parcelable.Creator<ValidityWindow> {
            override fun createFromParcel(parcel: Parcel) = ValidityWindow(
                if (parcel.readInt() != 0) ValidityWeekDays.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ValidityTimeWindow.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ValidityTimeWindow.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<ValidityWindow?> = arrayOfNulls(size)
        }
    }
}
