/*
 * Rebuilds a TransitStop from a Parcel, with the stop parcelable first and then the nullable
 * custom name, mirroring TransitStop.writeToParcel.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.transit_api.model.TransitStopModel

internal class TransitStopCreator : Parcelable.Creator<SelectNodeContract.NodeModel.TransitStop> {
    /**
     * TransitStop's class loader is passed so readParcelable can load the TransitStopModel class;
     * a null stop fails the !!.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.TransitStop(
            parcel.readParcelable<TransitStopModel>(SelectNodeContract.NodeModel.TransitStop::class.java.classLoader)!!,
            parcel.readString()
        )

    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.TransitStop?> {
        return arrayOfNulls(size)
    }
}
