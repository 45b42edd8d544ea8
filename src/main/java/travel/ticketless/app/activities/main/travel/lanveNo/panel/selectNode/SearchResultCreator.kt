/*
 * Rebuilds a SearchResult from a Parcel, reading the result, the history flag and customName in
 * write order.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

internal class SearchResultCreator : Parcelable.Creator<SelectNodeContract.NodeModel.SearchResult> {
    /**
     * isHistory travels as an Int: writeToParcel stores 1 or 0, and any nonzero value read back
     * becomes true.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.SearchResult(
            parcel.readParcelable<SearchItemModel>(SelectNodeContract.NodeModel.SearchResult::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readString()
        )

    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.SearchResult?> {
        return arrayOfNulls(size)
    }
}
