/*
 * Holds a capability key with an optional configuration string, usable with kotlinx.serialization
 * and as an Android Parcelable. writeToParcel and CREATOR must agree on field order: key first,
 * then configuration.
 */
package co.zenbevo.android.lib.models_common.capabilities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CapabilityModel(
    val key: String,
    val configuration: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(configuration)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CapabilityModel> = object : Parcelable.Creator<CapabilityModel> {
            // The key is always written as non-null, so the !! holds for parcels from
            // writeToParcel, while configuration may come back null.
            override fun createFromParcel(parcel: Parcel): CapabilityModel =
                CapabilityModel(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<CapabilityModel?> = arrayOfNulls(size)
        }
    }
}
