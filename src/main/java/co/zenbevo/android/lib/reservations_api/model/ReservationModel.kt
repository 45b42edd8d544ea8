/*
 * Parcels one reservation by hand, so writeToParcel and createFromParcel must handle the same
 * fields in the same order. The parcel carries no field names, and one mismatch shifts every later
 * read. ReservationListModel embeds each reservation this way, and the stop, status and passenger
 * models nest inside it in turn.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * A seat reservation on one trip of a route, from [origin] to [destination], for [passengers].
 */
@Serializable
public data class ReservationModel(
    public val id: String,
    public val tripId: String,
    public val routeName: String,
    public val origin: ReservationStopModel,
    public val destination: ReservationStopModel,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val scheduledTripStartTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val scheduledTripEndTime: ZonedDateTime,
    public val status: ReservationStatusModel,
    public val passengers: List<ReservationPassengerModel>,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Fields in constructor order; nested models are written inline and read with their CREATORs. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tripId)
        dest.writeString(routeName)
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        dest.writeSerializable(scheduledTripStartTime)
        dest.writeSerializable(scheduledTripEndTime)
        // The status is written by its own writeToParcel and read by
        // ReservationStatusModel.CREATOR, so those two must agree.
        status.writeToParcel(dest, flags)
        // The passenger count comes before the passengers so the reader knows how many to read;
        // for example, two passengers write 2 and then two passenger blocks.
        dest.writeInt(passengers.size)
        passengers.forEach { it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationModel> = object : Parcelable.Creator<ReservationModel> {
            // The three strings are read with !!, so a null id, trip id or route name in the
            // parcel throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): ReservationModel = ReservationModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ReservationStopModel.CREATOR.createFromParcel(parcel),
                ReservationStopModel.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                ReservationStatusModel.CREATOR.createFromParcel(parcel),
                ArrayList<ReservationPassengerModel>().apply {
                    // Reads exactly as many passengers as the count written; an empty list writes
                    // 0 and reads back empty.
                    repeat(parcel.readInt()) { add(ReservationPassengerModel.CREATOR.createFromParcel(parcel)) }
                },
            )

            override fun newArray(size: Int): Array<ReservationModel?> = arrayOfNulls(size)
        }
    }
}
