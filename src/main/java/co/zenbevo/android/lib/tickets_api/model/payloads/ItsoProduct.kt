/*
 * Carries one ITSO product through kotlinx serialization, with expiry handled by
 * ZonedDateTimeSerializer, and through Parcel, where writing and reading must follow the same
 * field order.
 */
package co.zenbevo.android.lib.tickets_api.model.payloads

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/** One ITSO product loaded onto a smartcard for a ticket. */
@Serializable
data class ItsoProduct(
    val productCode: String? = null,
    val name: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiry: ZonedDateTime? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        dest.writeString(name)
        // ZonedDateTime is Java-serializable, so expiry is written that way, and a null expiry
        // reads back as null.
        dest.writeSerializable(expiry)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItsoProduct> = object : Parcelable.Creator<ItsoProduct> {
            // SmartcardTicketPayload also calls this directly for products it writes bare, without
            // a class header.
            override fun createFromParcel(parcel: Parcel) =
                ItsoProduct(parcel.readString(), parcel.readString(), parcel.readSerializable() as ZonedDateTime?)

            override fun newArray(size: Int): Array<ItsoProduct?> = arrayOfNulls(size)
        }
    }
}
