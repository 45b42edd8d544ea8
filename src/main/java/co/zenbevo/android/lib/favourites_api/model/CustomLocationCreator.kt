/*
 * Rebuilds a CustomLocation from a parcel by reading the shared FavouriteModel fields through
 * FavouriteModel.CREATOR first and then the nested AgencyCustomLocationModel, so the writer must
 * emit them in that order.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel

class CustomLocationCreator : Parcelable.Creator<FavouriteItemModel.CustomLocation> {
    override fun createFromParcel(parcel: Parcel): FavouriteItemModel.CustomLocation {
        return FavouriteItemModel.CustomLocation(
            FavouriteModel.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<AgencyCustomLocationModel>(FavouriteItemModel.CustomLocation::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<FavouriteItemModel.CustomLocation?> {
        return arrayOfNulls(size)
    }
}
