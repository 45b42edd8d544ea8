package co.zenbevo.android.lib.journey_planning_api.impl.model.request

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

/** The time of a journey plan request: leave at, or arrive by, [dateTime] (local time). */
data class JourneyPlanRequestTime(
    val dateTime: LocalDateTime,
    val mode: JourneyPlanRequestTimeMode,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The write order is the date-time, then the mode's name; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(dateTime)
        dest.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyPlanRequestTime> =
            object : Parcelable.Creator<JourneyPlanRequestTime> {
                override fun createFromParcel(parcel: Parcel): JourneyPlanRequestTime =
                    JourneyPlanRequestTime(
                        parcel.readSerializable() as LocalDateTime,
                        JourneyPlanRequestTimeMode.valueOf(parcel.readString()!!)
                    )

                override fun newArray(size: Int): Array<JourneyPlanRequestTime?> = arrayOfNulls(size)
            }
    }
}
