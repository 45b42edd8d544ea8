package travel.ticketless.app.usecase.savedTrip

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import app.trips2.TripDataCreator
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import travel.ticketless.app.activities.stopCalls.StopCallsContract

/**
 * The trip the user saved from the stop calls screen.
 */
interface SavedTripUseCase {

    /**
     * A saved trip: the stop calls [payload] and when it was saved ([savedAt]), which the saved
     * trip's lifetime is counted from.
     */
    @Serializable
    data class TripData(
        val payload: StopCallsContract.Payload,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val savedAt: ZonedDateTime,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /** The payload, then the time, as [TripDataCreator] reads them. */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            payload.writeToParcel(dest, flags)
            dest.writeSerializable(savedAt)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripData> = TripDataCreator()
        }
    }
}
