/*
 * Rebuilds TripData from a Parcel by reading the payload through its parcelize creator and then
 * savedAt as a serialized ZonedDateTime, so the writing side must write them in that same order.
 * newArray returns an array of the requested size filled with nulls.
 */
package app.trips2

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.parcelableCreator
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.usecase.savedTrip.SavedTripUseCase.TripData

class TripDataCreator : Parcelable.Creator<TripData> {
    override fun createFromParcel(parcel: Parcel): TripData {
        return TripData(
            payload = parcelableCreator<StopCallsContract.Payload>().createFromParcel(parcel),
            savedAt = parcel.readSerializable() as ZonedDateTime
        )
    }

    override fun newArray(size: Int): Array<TripData?> {
        return arrayOfNulls<TripData>(size)
    }
}
