/*
 * Models the expiration detail of a restriction, decoded from JSON with ZonedDateTimeSerializer
 * for the timestamps and passed between components as a Parcel. Its label is the free text. Both
 * timestamps travel through the parcel as Java-serialized ZonedDateTime values, and the nested
 * DurationModel uses its own parcel form.
 */
package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.models_common.duration.DurationModel
import java.time.ZonedDateTime
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/** When a ticket expires: a fixed [expiry], or a [duration] from its start. */
@Serializable
data class ExpirationRestrictionDetailModel(
    val text: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiry: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startTime: ZonedDateTime? = null,
    val duration: DurationModel? = null,
) : RestrictionDetailModel {

    override val label: String? get() = text

    override fun describeContents(): Int = 0

    // Same order as the read below: text, the two timestamps, then a 0/1 flag before the duration.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeSerializable(expiry)
        dest.writeSerializable(startTime)
        // A null duration writes only the 0 flag, so the reader must check that flag before it
        // calls the DurationModel creator; without the flag the reader would consume bytes that
        // were never written.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            duration.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpirationRestrictionDetailModel> =
            object : Parcelable.Creator<ExpirationRestrictionDetailModel> {
                // The reads must follow the write order exactly. writeSerializable(null) reads
                // back as null, so the casts to ZonedDateTime? keep absent timestamps absent.
                override fun createFromParcel(parcel: Parcel) = ExpirationRestrictionDetailModel(
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    if (parcel.readInt() != 0) parcelableCreator<DurationModel>().createFromParcel(parcel) else null,
                )

                override fun newArray(size: Int): Array<ExpirationRestrictionDetailModel?> = arrayOfNulls(size)
            }
    }
}
