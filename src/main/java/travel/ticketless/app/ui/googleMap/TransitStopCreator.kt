/*
 * Rebuilds a TransitStop from a Parcel by reading one TransitStopModel with TransitStop's class
 * loader; newArray gives null-filled arrays for the Parcelable framework.
 */
package travel.ticketless.app.ui.googleMap

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

// Creator for TransitStop class
class TransitStopCreator : Parcelable.Creator<GoogleMapContract.RouteManager.Stop.TransitStop?> {
    override fun createFromParcel(parcel: Parcel): GoogleMapContract.RouteManager.Stop.TransitStop {
        // The !! means a parcel holding a null model fails here with a NullPointerException
        // instead of building a stop.
        return GoogleMapContract.RouteManager.Stop.TransitStop(
            parcel.readParcelable<TransitStopModel>(GoogleMapContract.RouteManager.Stop.TransitStop::class.java.classLoader)!!
        )
    }

    override fun newArray(size: Int): Array<GoogleMapContract.RouteManager.Stop.TransitStop?> {
        return arrayOfNulls(size)
    }
}
