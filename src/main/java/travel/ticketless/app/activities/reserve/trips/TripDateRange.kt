/*
 * Parcelable pair holding the days offered as date tabs and the selected day, flattened by hand so
 * that it can travel in a Bundle.
 */
package travel.ticketless.app.activities.reserve.trips

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import java.util.ArrayList

data class TripDateRange(
    val days: ArrayList<ZonedDateTime>,
    val selected: ZonedDateTime,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripDateRange> = object : Parcelable.Creator<TripDateRange> {
            override fun createFromParcel(parcel: Parcel): TripDateRange {
                val size = parcel.readInt()
                val days = ArrayList<ZonedDateTime>(size)
                repeat(size) {
                    days.add(parcel.readSerializable() as ZonedDateTime)
                }
                return TripDateRange(days, parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<TripDateRange?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the day count, then each day, then selected; createFromParcel reads them back in
     * exactly this order, so the two must change together. An empty list writes only 0 before
     * selected.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(days.size)
            for (day in days) {
                writeSerializable(day)
            }
            writeSerializable(selected)
        }
    }
}
