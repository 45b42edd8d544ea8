/*
 * Rebuilds a KeyLocation from a Parcel, reading the type's enum name before the location, which
 * matches the write order in KeyLocation.writeToParcel.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.location.LocationModel

internal class KeyLocationCreator : Parcelable.Creator<SelectNodeContract.NodeModel.KeyLocation> {
    /**
     * valueOf throws IllegalArgumentException when the stored name matches no
     * FavouriteKeyLocationType constant; a null string fails the !! before that.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.KeyLocation(
            FavouriteKeyLocationType.valueOf(parcel.readString()!!),
            parcel.readParcelable<LocationModel>(SelectNodeContract.NodeModel.KeyLocation::class.java.classLoader)!!
        )

    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.KeyLocation?> {
        return arrayOfNulls(size)
    }
}
