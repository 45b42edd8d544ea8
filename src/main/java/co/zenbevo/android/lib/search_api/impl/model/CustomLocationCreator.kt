/*
 * Rebuilds a custom-location search item from a parcel by reading one nested parcelable with the
 * search item class's loader and wrapping it; a null or differently typed value makes the cast
 * throw.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel

internal class CustomLocationCreator : Parcelable.Creator<SearchItemModel.CustomLocation> {
    override fun createFromParcel(parcel: Parcel): SearchItemModel.CustomLocation {
        val location =
                parcel.readParcelable<Parcelable>(SearchItemModel.CustomLocation::class.java.classLoader) as AgencyCustomLocationModel
        return SearchItemModel.CustomLocation(location)
    }

    override fun newArray(size: Int): Array<SearchItemModel.CustomLocation?> {
        return arrayOfNulls(size)
    }

}
