/*
 * Rebuilds a TransitStop by reading the shared FavouriteModel fields first through
 * FavouriteModel.CREATOR and then the TransitStopModel, which is resolved with the TransitStop
 * class loader.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

class TransitStopCreator : Parcelable.Creator<FavouriteItemModel.TransitStop> {
    override fun createFromParcel(parcel: Parcel): FavouriteItemModel.TransitStop {
        return FavouriteItemModel.TransitStop(
            FavouriteModel.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<TransitStopModel>(FavouriteItemModel.TransitStop::class.java.classLoader)
        )
    }

    /**
     * Returns an all-null array of the requested size for Parcel to fill.
     */
    override fun newArray(size: Int): Array<FavouriteItemModel.TransitStop?> {
        return arrayOfNulls(size)
    }
}
