package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A stop on a reservation.
 * @property stopId An ID for the stop.
 * @property stopName A single string to identify the stop name.
 * @property locality The locality or broad area around the stop.
 * @property stopIndicator An optional indicator to identify the stop if names are duplicated.
 */
@Serializable
public class ReservationStopModel(
    public val stopId: String,
    public val stopName: String,
    public val locality: String? = null,
    public val stopIndicator: String? = null
) : Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationStopModel> =
            object : Parcelable.Creator<ReservationStopModel> {
                // Reads follow writeToParcel's order: stopId, stopName, locality, stopIndicator.
                // The first two are asserted non-null, so a parcel with a null id or name throws
                // NullPointerException rather than building an incomplete stop.
                override fun createFromParcel(parcel: Parcel): ReservationStopModel =
                    ReservationStopModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<ReservationStopModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(stopId)
        dest.writeString(stopName)
        // The optional fields go through writeString, which records null, so they read back as
        // null rather than empty strings.
        dest.writeString(locality)
        dest.writeString(stopIndicator)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationStopModel) return false

        if (stopId != other.stopId) return false
        if (stopName != other.stopName) return false
        if (locality != other.locality) return false
        if (stopIndicator != other.stopIndicator) return false

        return true
    }

    override fun hashCode(): Int {
        // Null optional fields contribute 0, matching equals, which compares all four fields.
        var result = stopId.hashCode()
        result = 31 * result + stopName.hashCode()
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (stopIndicator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReservationStopModel(stopId=$stopId, stopName=$stopName, locality=$locality, stopIndicator=$stopIndicator)"
    }
}
