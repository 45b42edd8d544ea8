/*
 * Holds one amenity entry for a stop arrival, a required character code with an optional label, so
 * it can be decoded from JSON and passed as a Parcelable. The Parcel constructor reads the two
 * strings in the same order writeToParcel writes them.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TransitStopArrivalAmenitiesModel(
    val characterCode: String,
    val label: String? = null,
) : Parcelable {
    /**
     * The !! assumes characterCode was written non-null; label may come back null.
     */
    constructor(parcel: Parcel) : this (parcel.readString()!!, parcel.readString()) {
    }

    /**
     * characterCode must stay first to line up with the constructor's first read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(characterCode)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopArrivalAmenitiesModel> {
            override fun createFromParcel(parcel: Parcel): TransitStopArrivalAmenitiesModel {
                return TransitStopArrivalAmenitiesModel(parcel)
            }

            override fun newArray(size: Int): Array<TransitStopArrivalAmenitiesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
