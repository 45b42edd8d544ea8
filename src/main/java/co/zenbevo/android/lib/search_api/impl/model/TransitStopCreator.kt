/*
 * Rebuilds a transit stop search item by reading one nested TransitStopModel parcelable with the
 * search item class's loader; a null or other parcelable type there makes the non-null cast throw.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

internal class TransitStopCreator : Parcelable.Creator<SearchItemModel.TransitStop> {
    override fun createFromParcel(parcel: Parcel): SearchItemModel.TransitStop {
        val transitStop = parcel.readParcelable<Parcelable>(SearchItemModel.TransitStop::class.java.classLoader) as TransitStopModel
        return SearchItemModel.TransitStop(transitStop)
    }

    override fun newArray(size: Int): Array<SearchItemModel.TransitStop?> {
        return arrayOfNulls(size)
    }
}
