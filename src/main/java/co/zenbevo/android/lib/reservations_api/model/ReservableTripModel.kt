package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * One trip that can be picked for a reservation: its reference, the stops it is reserved between,
 * its times, the seats still free out of its capacity, and whether it takes reservations at all.
 */
@Serializable
public data class ReservableTripModel(
    public val id: String,
    public val origin: ReservationStopModel,
    public val destination: ReservationStopModel,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val departureTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val arrivalTime: ZonedDateTime,
    public val availableSeats: Int,
    public val capacity: Int,
    public val status: ReservableStatusModel,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        dest.writeSerializable(departureTime)
        dest.writeSerializable(arrivalTime)
        dest.writeInt(availableSeats)
        dest.writeInt(capacity)
        status.writeToParcel(dest, flags)
    }

    public companion object {
        /** Reads the fields in the order writeToParcel writes them. */
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservableTripModel> = object : Parcelable.Creator<ReservableTripModel> {
            override fun createFromParcel(parcel: Parcel): ReservableTripModel = ReservableTripModel(
                parcel.readString()!!,
                ReservationStopModel.CREATOR.createFromParcel(parcel),
                ReservationStopModel.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readInt(),
                parcel.readInt(),
                ReservableStatusModel.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<ReservableTripModel?> = arrayOfNulls(size)
        }
    }
}
