/*
 * Describes a link by type, URL and label, usable with kotlinx.serialization and as an Android
 * Parcelable; the type defaults to Generic when the constructor omits it.
 */
package co.zenbevo.android.lib.models_common.customLinks

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CustomLinkModel(
    val type: CustomLinkType = CustomLinkType.Generic,
    val url: String,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is parcelled by its constant name, so renaming a CustomLinkType constant stops
        // parcels written under the old name from being read.
        dest.writeString(type.name)
        dest.writeString(url)
        dest.writeString(label)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomLinkModel> = object : Parcelable.Creator<CustomLinkModel> {
            // Reads in write order (type, url, label); valueOf throws IllegalArgumentException for
            // an unknown name.
            override fun createFromParcel(parcel: Parcel): CustomLinkModel =
                CustomLinkModel(
                    CustomLinkType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<CustomLinkModel?> = arrayOfNulls(size)
        }
    }
}
