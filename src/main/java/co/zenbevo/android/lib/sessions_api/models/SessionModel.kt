package co.zenbevo.android.lib.sessions_api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Serialization model for a session.
 *
 * @property type Type indicator for the session.
 * @property validFrom The start time of the session validity.
 * @property validTo The end time of the session validity.
 * @property payload The session payload.
 */
@Serializable
data class SessionModel(
    val type: String,
    @Serializable(with = ZonedDateTimeSerializer::class) val validFrom: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class) val validTo: ZonedDateTime,
    val payload: String
) : Parcelable {
    companion object {
        // Reads the fields in the order written by writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<SessionModel> = object : Parcelable.Creator<SessionModel> {
            override fun createFromParcel(parcel: Parcel): SessionModel = SessionModel(
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SessionModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Writes fields in the exact order createFromParcel reads them. Reordering or adding a field
     * here without changing the reader shifts every later read and breaks the casts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        // ZonedDateTime implements java.io.Serializable, so parcels use Java serialization rather
        // than ZonedDateTimeSerializer.
        out.writeSerializable(validFrom)
        out.writeSerializable(validTo)
        out.writeString(payload)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
}
