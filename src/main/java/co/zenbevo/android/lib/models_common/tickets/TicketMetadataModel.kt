/*
 * Holds three optional strings about a ticket's price level and inspection title and subtitle,
 * decoded from JSON (where the subtitle key is "inspectionSubTitle") and written to a Parcel.
 * equals, hashCode and toString are written by hand over the same three fields, so adding a field
 * means updating all of them along with writeToParcel.
 */
package co.zenbevo.android.lib.models_common.tickets

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import parcel.ParcelCreator

@Serializable
class TicketMetadataModel(
    val priceLevel: String? = null,
    val inspectionTitle: String? = null,
    @SerialName("inspectionSubTitle")
    val inspectionSubtitle: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out in declaration order, and null values are written as null strings, so the
        // reading side must read exactly three strings in this order.
        dest.writeString(priceLevel)
        dest.writeString(inspectionTitle)
        dest.writeString(inspectionSubtitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketMetadataModel) return false

        if (priceLevel != other.priceLevel) return false
        if (inspectionTitle != other.inspectionTitle) return false
        if (inspectionSubtitle != other.inspectionSubtitle) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an instance with all fields null hashes to 0. Multiplying
        // by 31 before adding each field makes the result depend on field order.
        var result = priceLevel?.hashCode() ?: 0
        result = 31 * result + (inspectionTitle?.hashCode() ?: 0)
        result = 31 * result + (inspectionSubtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TicketMetadataModel(" +
            "priceLevel=$priceLevel, " +
            "inspectionTitle=$inspectionTitle, " +
            "inspectionSubtitle=$inspectionSubtitle" +
            ")"
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TicketMetadataModel> = ParcelCreator(4)
    }
}
