/*
 * Carries a daily time range of a validity window, decoded from JSON through LocalTimeSerializer
 * and moved between components as a Parcel. All four times are optional. Each is written as a
 * Java-serialized LocalTime, so a null time is kept as null.
 */
package co.zenbevo.android.lib.models_common.restrictions.detail.validity

import android.os.Parcel
import android.os.Parcelable
import app.serial.LocalTimeSerializer
import java.time.LocalTime
import kotlinx.serialization.Serializable

/**
 * A time range within a day: [start] and [end] bound the validity (an end before the start runs
 * past midnight), [displayStart] and [displayEnd] are the times shown to the user.
 */
@Serializable
data class ValidityTimeWindow(
    @Serializable(with = LocalTimeSerializer::class)
    val start: LocalTime? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val end: LocalTime? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val displayStart: LocalTime? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val displayEnd: LocalTime? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The four times go out in constructor order (start, end, displayStart, displayEnd), and the
     * creator reads them by position. Because all four share one type, reordering either side
     * swaps the values without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeSerializable(displayStart)
        dest.writeSerializable(displayEnd)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidityTimeWindow> = object : Parcelable.Creator<ValidityTimeWindow> {
            // Each cast accepts null, which matches a null written above.
            override fun createFromParcel(parcel: Parcel) = ValidityTimeWindow(
                parcel.readSerializable() as LocalTime?,
                parcel.readSerializable() as LocalTime?,
                parcel.readSerializable() as LocalTime?,
                parcel.readSerializable() as LocalTime?,
            )

            override fun newArray(size: Int): Array<ValidityTimeWindow?> = arrayOfNulls(size)
        }
    }
}
