/*
 * Stores an activation's expiry and start time in two forms. Kotlinx serialization handles each
 * field through ZonedDateTimeSerializer, while Parcel transport writes both as Java-serialized
 * objects.
 */
package co.zenbevo.android.lib.tickets_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime

@Serializable
data class ActivationInfoModel(
    @Serializable(with = ZonedDateTimeSerializer::class) val expiry: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class) val validFrom: ZonedDateTime
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationInfoModel> = object : Parcelable.Creator<ActivationInfoModel> {
            // Fields come back in write order, expiry first and then validFrom. Reversing either
            // side would swap the two values without raising any error.
            override fun createFromParcel(parcel: Parcel): ActivationInfoModel = ActivationInfoModel(
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime
            )

            override fun newArray(size: Int): Array<ActivationInfoModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(expiry)
        dest.writeSerializable(validFrom)
    }
}
