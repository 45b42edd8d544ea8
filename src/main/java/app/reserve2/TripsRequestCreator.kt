/*
 * Rebuilds a TripsRequest from a Parcel. It reads, in order, the route, direction, origin and
 * destination stops, start and end times, then a count followed by that many passengers. Parcel
 * fields carry no names, so this order must match the order the request was written in. newArray
 * supplies the typed array the Parcelable framework asks for.
 */
package app.reserve2

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import java.time.ZonedDateTime
import java.util.ArrayList
import travel.ticketless.app.activities.reserve.TripsRequest

class TripsRequestCreator : Parcelable.Creator<TripsRequest> {
    override fun createFromParcel(parcel: Parcel): TripsRequest {
        // Each Parcelable read uses TripsRequest's class loader to locate the model classes.
        val route = parcel.readParcelable<ReservableRouteModel>(TripsRequest::class.java.classLoader)
        val direction = parcel.readParcelable<ReservationDirectionModel>(TripsRequest::class.java.classLoader)
        val originStop = parcel.readParcelable<ReservableStopModel>(TripsRequest::class.java.classLoader)
        val destinationStop = parcel.readParcelable<ReservableStopModel>(TripsRequest::class.java.classLoader)
        // Both times are read as serializables; only the return time may be null.
        val startTime = parcel.readSerializable() as ZonedDateTime
        // The nullable cast lets a written null come back as null, while the start time cast
        // throws on null.
        val endTime = parcel.readSerializable() as ZonedDateTime?
        val size = parcel.readInt()
        // The int read just before is the passenger count, and the list is presized to it; for
        // example, a count of 2 reads two passengers.
        val passengers = ArrayList<ReservationPassengerModel>(size)
        val iterator = (0 until size).iterator()
        while (iterator.hasNext()) {
            // The index itself is unused; the loop only repeats the read size times.
            iterator.nextInt()
            passengers.add(
                parcel.readParcelable<ReservationPassengerModel>(TripsRequest::class.java.classLoader)
            )
        }
        return TripsRequest(
            route,
            direction,
            originStop,
            destinationStop,
            startTime,
            endTime,
            passengers
        )
    }

    /**
     * Returns an array of i nulls for the caller to fill.
     */
    override fun newArray(i: Int): Array<TripsRequest?> {
        return arrayOfNulls(i)
    }
}
