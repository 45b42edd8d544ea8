/*
 * One call at a stop on a trip: the stop id plus its arrival and departure times. It is serialized
 * through kotlinx with ZonedDateTimeSerializer for both times, and it is parcelled by hand as
 * three values in a fixed order.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class TransitRouteCalendarStopCallModel(
        val stopId: String,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val arrivalTime: ZonedDateTime,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val departureTime: ZonedDateTime
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The layout is stopId, arrival, departure, and createFromParcel reads them back in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stopId)
        dest.writeSerializable(arrivalTime)
        dest.writeSerializable(departureTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitRouteCalendarStopCallModel> =
                object : Parcelable.Creator<TransitRouteCalendarStopCallModel> {
                    override fun createFromParcel(source: Parcel): TransitRouteCalendarStopCallModel =
                    TransitRouteCalendarStopCallModel(
                            stopId = source.readString() as String,
                            arrivalTime = source.readSerializable() as ZonedDateTime,
                            departureTime = source.readSerializable() as ZonedDateTime
                    )
                    override fun newArray(size: Int): Array<TransitRouteCalendarStopCallModel?> = arrayOfNulls(size)
                }
    }
}
