/*
 * Models a disruption reported for a stop. It is decoded through kotlinx serialization, with its
 * start and end times read by ZonedDateTimeSerializer, and passed between components as a
 * Parcelable. Every field except id is optional, and each optional field writes null when absent
 * and reads back as null.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * A disruption reported for a stop. Parcel order is the constructor order; createFromParcel reads
 * it the same way.
 */
@Serializable
data class TransitStopDisruptionModel(
    val id: String,
    val agencyId: String? = null,
    val header: String? = null,
    val description: String? = null,
    val severity: DisruptionSeverity? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val endTime: ZonedDateTime? = null,
    val url: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is the only field the reader unwraps with !!, since it can never be null.
        dest.writeString(id)
        dest.writeString(agencyId)
        dest.writeString(header)
        dest.writeString(description)
        // Severity is written by constant name and mapped back with
        // enumValueOf<DisruptionSeverity>. For parcelling, it is the names that must stay stable,
        // not the lowest-first order.
        dest.writeString(severity?.name)
        // Both times use Java serialization, so a missing start or end is written as null and read
        // back as null.
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopDisruptionModel> {
            // Reads run in argument order, which matches the write order above.
            override fun createFromParcel(parcel: Parcel): TransitStopDisruptionModel =
                TransitStopDisruptionModel(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()?.let { enumValueOf<DisruptionSeverity>(it) },
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<TransitStopDisruptionModel?> = arrayOfNulls(size)
        }
    }
}
