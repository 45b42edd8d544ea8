/*
 * Rebuilds a CustomLocation from a Parcel, reading fields in the exact order
 * CustomLocation.writeToParcel writes them: the location parcelable, then the nullable custom
 * name.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel

internal class CustomLocationCreator : Parcelable.Creator<SelectNodeContract.NodeModel.CustomLocation> {
    /**
     * A null location in the parcel fails the !! with a NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.CustomLocation(
            parcel.readParcelable<AgencyCustomLocationModel>(SelectNodeContract.NodeModel.CustomLocation::class.java.classLoader)!!,
            parcel.readString()
        )

    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.CustomLocation?> {
        return arrayOfNulls(size)
    }
}
