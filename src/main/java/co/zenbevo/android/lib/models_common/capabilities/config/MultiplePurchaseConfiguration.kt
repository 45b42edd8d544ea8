/*
 * Carries one integer, maximum, usable with kotlinx.serialization and as an Android Parcelable.
 */
package co.zenbevo.android.lib.models_common.capabilities.config

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MultiplePurchaseConfiguration(
    val maximum: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This single int is the whole parcel payload, and createFromParcel reads it back with
        // readInt, so both sides must stay in step.
        dest.writeInt(maximum)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MultiplePurchaseConfiguration> = object : Parcelable.Creator<MultiplePurchaseConfiguration> {
            override fun createFromParcel(parcel: Parcel): MultiplePurchaseConfiguration =
                MultiplePurchaseConfiguration(parcel.readInt())

            override fun newArray(size: Int): Array<MultiplePurchaseConfiguration?> = arrayOfNulls(size)
        }
    }
}
