/*
 * Rebuilds a Location from a parcel that holds only the shared FavouriteModel fields, which are
 * read back through FavouriteModel.CREATOR, so nothing may be written ahead of them.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable

class LocationCreator : Parcelable.Creator<FavouriteItemModel.Location> {
    override fun createFromParcel(parcel: Parcel): FavouriteItemModel.Location {
        return FavouriteItemModel.Location(
            FavouriteModel.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<FavouriteItemModel.Location?> {
        return arrayOfNulls(size)
    }
}
