package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.location.LocationModel
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * A stop a journey segment calls at, or one walking instruction of it: its name (or the instruction text), when it
 * is reached and where it is; the last two are null for instructions. Parcel order is the constructor order.
 */
@Serializable
data class JourneyCallingPointModel(
    val stopName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val arrivalTime: ZonedDateTime? = null,
    val location: LocationModel? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stopName)
        dest.writeSerializable(arrivalTime)
        dest.writeParcelable(location, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JourneyCallingPointModel> {
            override fun createFromParcel(parcel: Parcel): JourneyCallingPointModel =
                JourneyCallingPointModel(
                    parcel.readString()!!,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readParcelable(JourneyCallingPointModel::class.java.classLoader),
                )

            override fun newArray(size: Int): Array<JourneyCallingPointModel?> = arrayOfNulls(size)
        }
    }
}
