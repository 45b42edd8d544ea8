/*
 * Pairs a session with a validity window and parcels them in sequence. The session's key and
 * version go through its own writer, then validFrom and validTo follow as Serializable objects.
 */
package co.zenbevo.android.lib.alsalin.models

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class AlsalinSessionModel(val session : AlsalinSession, val validFrom : ZonedDateTime, val validTo : ZonedDateTime) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlsalinSessionModel> = object : Parcelable.Creator<AlsalinSessionModel> {
            // Reads happen in write order. Swapping the two readSerializable calls would silently
            // exchange validFrom and validTo, because both are ZonedDateTime.
            override fun createFromParcel(parcel: Parcel): AlsalinSessionModel = AlsalinSessionModel(
                AlsalinSession.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime
            )

            override fun newArray(size: Int): Array<AlsalinSessionModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        session.writeToParcel(out, flags)
        out.writeSerializable(validFrom)
        out.writeSerializable(validTo)
    }
}
