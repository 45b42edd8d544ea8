/*
 * Rebuilds a CalendarStop from a Parcel by reading one TransitRouteCalendarStopModel with
 * CalendarStop's class loader; newArray gives null-filled arrays for the Parcelable framework.
 */
package travel.ticketless.app.ui.googleMap

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarStopModel

// Creator for CalendarStop class
class CalendarStopCreator : Parcelable.Creator<GoogleMapContract.RouteManager.Stop.CalendarStop?> {
    override fun createFromParcel(parcel: Parcel): GoogleMapContract.RouteManager.Stop.CalendarStop {
        // No null check is made here, so a null written into the parcel reaches the CalendarStop
        // constructor unchanged.
        return GoogleMapContract.RouteManager.Stop.CalendarStop(
            parcel.readParcelable<TransitRouteCalendarStopModel>(GoogleMapContract.RouteManager.Stop.CalendarStop::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<GoogleMapContract.RouteManager.Stop.CalendarStop?> {
        return arrayOfNulls(size)
    }
}
