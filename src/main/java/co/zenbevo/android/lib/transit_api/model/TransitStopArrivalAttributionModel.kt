/*
 * Holds an attribution for a stop arrival, a required label with an optional image URL, so it can
 * be decoded from JSON and passed as a Parcelable. The Parcel constructor reads the two strings in
 * the same order writeToParcel writes them.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TransitStopArrivalAttributionModel(
    val label: String,
    val imageUrl: String? = null,
) : Parcelable {
    /**
     * The !! assumes label was written non-null; imageUrl may come back null.
     */
    constructor(parcel: Parcel) : this (parcel.readString()!!, parcel.readString()) {
    }

    /**
     * label must stay first to line up with the constructor's first read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopArrivalAttributionModel> {
            override fun createFromParcel(parcel: Parcel): TransitStopArrivalAttributionModel {
                return TransitStopArrivalAttributionModel(parcel)
            }

            override fun newArray(size: Int): Array<TransitStopArrivalAttributionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
