/*
 * Holds a favourite's location id and coordinates, serialisable by kotlinx and parcelled as a
 * string followed by two doubles.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import app.maps.events.SwitchingParcelCreator
import kotlinx.serialization.Serializable

@Serializable
data class FavouriteLocationModel(val locationId: String, val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The creator must read these three fields back in exactly this order.
        dest.writeString(locationId)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = SwitchingParcelCreator<FavouriteLocationModel>(10)
    }
}
