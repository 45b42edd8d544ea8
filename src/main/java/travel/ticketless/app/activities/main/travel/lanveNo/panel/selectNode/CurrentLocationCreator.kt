package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.location.GPSLocationModel

/**
 * Rebuilds CurrentLocation from the single value its writeToParcel stores. GPSLocationModel is
 * resolved with the class loader of CurrentLocation. The !! throws NullPointerException if the
 * parcel held null there.
 */
internal class CurrentLocationCreator : Parcelable.Creator<SelectNodeContract.NodeModel.CurrentLocation> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * [Parcelable.writeToParcel].
     *
     * @param parcel The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    override fun createFromParcel(parcel: Parcel) =
        SelectNodeContract.NodeModel.CurrentLocation(
            parcel.readParcelable<GPSLocationModel>(SelectNodeContract.NodeModel.CurrentLocation::class.java.classLoader)!!
        )

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    override fun newArray(size: Int): Array<SelectNodeContract.NodeModel.CurrentLocation?> {
        return arrayOfNulls(size)
    }
}
