/*
 * Rebuilds a place search item by handing the parcel straight to PlaceModel.CREATOR, so the place
 * is read inline with no class-name prefix, unlike the other item creators.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

internal class PlaceCreator : Parcelable.Creator<SearchItemModel.Place> {
    override fun createFromParcel(parcel: Parcel): SearchItemModel.Place {
        val place = PlaceModel.CREATOR.createFromParcel(parcel)
        return SearchItemModel.Place(place)
    }

    override fun newArray(size: Int): Array<SearchItemModel.Place?> {
        return arrayOfNulls(size)
    }
}
