/*
 * Rebuilds a Place by reading the shared FavouriteModel fields through FavouriteModel.CREATOR and
 * then a PlaceModel, which is null if null was written, so these two reads must stay in this
 * order.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

class PlaceCreator : Parcelable.Creator<FavouriteItemModel.Place> {
    override fun createFromParcel(parcel: Parcel): FavouriteItemModel.Place {
        return FavouriteItemModel.Place(
            FavouriteModel.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<PlaceModel>(FavouriteItemModel.Place::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<FavouriteItemModel.Place?> {
        return arrayOfNulls(size)
    }
}
