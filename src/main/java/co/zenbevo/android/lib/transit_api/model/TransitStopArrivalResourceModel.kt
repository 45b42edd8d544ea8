package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A shared resource at a stop (vehicles available, free spaces), shown after the arrivals.
 * Parcel order is the constructor order; createFromParcel reads it the same way.
 */
@Serializable
data class TransitStopArrivalResourceModel(
    val id: String,
    val type: TransitStopResourceType,
    val name: String? = null,
    val count: Int = 0,
    val capacity: Int? = null,
    val color: String? = null,
    val textColor: String? = null,
) : Parcelable {

    /** The count of the resource available now. */
    val available: Int get() = count

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type.name)
        dest.writeString(name)
        dest.writeInt(count)
        dest.writeValue(capacity)
        dest.writeString(color)
        dest.writeString(textColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopArrivalResourceModel> {
            override fun createFromParcel(parcel: Parcel): TransitStopArrivalResourceModel =
                TransitStopArrivalResourceModel(
                    parcel.readString()!!,
                    enumValueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<TransitStopArrivalResourceModel?> = arrayOfNulls(size)
        }
    }
}
