/*
 * Bundles a reservable trip with its list of passenger groups as a request that can be parcelled
 * or serialized. writeToParcel writes the trip first, then the passenger count, then each
 * passenger in list order. CREATOR reads them back in that same order, so changing either side
 * alone misreads the parcel. Equality and hashing use both the trip and the whole list, so the
 * order of the passengers matters.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Specifies a request to make a reservation on a given [ReservableTripModel].
 */
@Serializable
public class ReservationRequest(
    public val trip: ReservableTripModel,
    public val passengers: List<ReservationPassengerModel>
) : Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationRequest> =
            object : Parcelable.Creator<ReservationRequest> {
                override fun createFromParcel(parcel: Parcel): ReservationRequest {
                    val trip = ReservableTripModel.CREATOR.createFromParcel(parcel)
                    // Passengers are written as a count followed by each entry
                    val size = parcel.readInt()
                    // A count of 0 reads no entries and yields an empty list. A count of 2 means
                    // two passenger records follow the trip in the parcel.
                    val passengers = ArrayList<ReservationPassengerModel>(size)
                    repeat(size) {
                        passengers.add(ReservationPassengerModel.CREATOR.createFromParcel(parcel))
                    }
                    return ReservationRequest(trip, passengers)
                }

                override fun newArray(size: Int): Array<ReservationRequest?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        trip.writeToParcel(dest, flags)
        dest.writeInt(passengers.size)
        for (passenger in passengers) {
            passenger.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationRequest) return false

        if (trip != other.trip) return false
        if (passengers != other.passengers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trip.hashCode()
        // Combines the trip and list hashes with a factor of 31. The list hash depends on each
        // passenger's hashCode and on their order.
        result = 31 * result + passengers.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReservationRequest(trip=$trip, passengers=$passengers)"
    }
}
