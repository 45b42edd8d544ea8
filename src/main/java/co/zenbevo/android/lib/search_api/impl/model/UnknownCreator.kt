/*
 * Skips one int of parcel data without using its value and returns the single Unknown object, so
 * nothing of the item is restored.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable

internal class UnknownCreator : Parcelable.Creator<SearchItemModel.Unknown> {
    override fun createFromParcel(parcel: Parcel): SearchItemModel.Unknown {
        // read int to move parcel position
        parcel.readInt()
        return SearchItemModel.Unknown
    }

    override fun newArray(size: Int): Array<SearchItemModel.Unknown?> {
        return arrayOfNulls(size)
    }
}
