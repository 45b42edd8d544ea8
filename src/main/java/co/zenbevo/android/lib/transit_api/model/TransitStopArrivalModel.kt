/*
 * Holds one stop arrival, decoded by kotlinx serialization and passed between Android components
 * as a Parcelable. Each field has its own parcel encoding: enums are written by constant name, the
 * amenity list as a count followed by inline items, times through Java serialization and occupancy
 * as a nested Parcelable. A field added to the constructor needs a matching write here and a read
 * in createFromParcel at the same position.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * One arrival (or departure) of a route at a stop. scheduledTime is the timetable time,
 * estimatedTime the real-time estimate when there is one, responseTime the time the answer was
 * made (waits are counted from it). Parcel order is the constructor order; createFromParcel reads
 * it the same way.
 */
@Serializable
data class TransitStopArrivalModel(
    val id: String,
    val lineName: String,
    val destination: String,
    val direction: TransitStopDirectionModel? = null,
    val routeColor: String? = null,
    val routeTextColor: String? = null,
    val serviceStatus: TransitStopServiceStatusModel? = null,
    val platform: String? = null,
    val groupName: String? = null,
    val tripId: String? = null,
    val isRealTime: Boolean = false,
    val features: List<TransitStopArrivalAmenitiesModel>? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val scheduledTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val estimatedTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val responseTime: ZonedDateTime,
    val type: TransitStopArrivalType = TransitStopArrivalType.Scheduled,
    val occupancy: TransitStopArrivalOccupancyModel? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(lineName)
        dest.writeString(destination)
        // Direction is written by name, or as null. The reader maps the name back with
        // enumValueOf, so renaming a constant would make reading throw.
        dest.writeString(direction?.name)
        dest.writeString(routeColor)
        dest.writeString(routeTextColor)
        // Only serviceStatus.status is carried, by name. A null model and a model with a null
        // status both read back as a null serviceStatus.
        dest.writeString(serviceStatus?.status?.name)
        dest.writeString(platform)
        dest.writeString(groupName)
        dest.writeString(tripId)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isRealTime) 1 else 0)
        // -1 marks a missing list, otherwise the count and then each amenity inline.
        dest.writeInt(features?.size ?: -1)
        // Each amenity writes itself inline, so the reader rebuilds them with
        // TransitStopArrivalAmenitiesModel.CREATOR directly. An empty list writes 0 and reads back
        // as an empty list, not as null.
        features?.forEach { it.writeToParcel(dest, flags) }
        dest.writeSerializable(scheduledTime)
        dest.writeSerializable(estimatedTime)
        // responseTime is never null, so the reader casts it to ZonedDateTime without a null
        // check.
        dest.writeSerializable(responseTime)
        // type is non-null, so its name is always present and is read back with readString()!!.
        dest.writeString(type.name)
        // writeParcelable records the class, so readParcelable can rebuild it with that class's
        // loader. A null occupancy round-trips as null.
        dest.writeParcelable(occupancy, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopArrivalModel> {
            // Only id, lineName and destination are non-null strings, so only those three reads
            // use !!.
            override fun createFromParcel(parcel: Parcel): TransitStopArrivalModel =
                TransitStopArrivalModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()?.let { enumValueOf<TransitStopDirectionModel>(it) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()?.let { TransitStopServiceStatusModel(enumValueOf(it)) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt().let { count ->
                        if (count < 0) null
                        else List(count) { TransitStopArrivalAmenitiesModel.CREATOR.createFromParcel(parcel) }
                    },
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime,
                    enumValueOf(parcel.readString()!!),
                    parcel.readParcelable(TransitStopArrivalOccupancyModel::class.java.classLoader),
                )

            override fun newArray(size: Int): Array<TransitStopArrivalModel?> = arrayOfNulls(size)
        }
    }
}
