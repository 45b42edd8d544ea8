/*
 * Rebuilds a Place from a Parcel: the place parcelable, then customName, then distance.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

internal class PlaceCreator : Parcelable.Creator<SelectNodeContract.NodeModel.Place> {
    /**
     * Both strings are nullable, so reading them out of order would not fail but would silently
     * swap the name and the distance.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.Place(
            parcel.readParcelable<PlaceModel>(SelectNodeContract.NodeModel.Place::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readString()
        )

    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.Place?> {
        return arrayOfNulls(size)
    }
}
