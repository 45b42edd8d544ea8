/*
 * Holds a transit stop's arrivals, departures, resources, attributions and disruptions, along with
 * a primary code and a timestamp, and carries them both through kotlinx serialization and Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Each nested element writes itself and is read back through its own model's CREATOR, so the
 * reader relies on every element consuming exactly the bytes it wrote.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization handles the timestamp through ZonedDateTimeSerializer. Because primaryCode
 * and timestamp have defaults (an empty string, and the Unix epoch in UTC), input that lacks them
 * still decodes.
 */
@Serializable
data class TransitStopArrivalListModel(
        val primaryCode: String = "",
        val arrivals: List<TransitStopArrivalModel>,
        val departures: List<TransitStopArrivalModel>,
        val resources: List<TransitStopArrivalResourceModel>,
        val attributions: List<TransitStopArrivalAttributionModel>,
        val disruptions: List<TransitStopDisruptionModel>,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val timestamp: ZonedDateTime = Instant.EPOCH.atZone(ZoneOffset.UTC)
) : Parcelable {

        /**
         * Returns 0, which declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0;
        }

        // Each list is written as its size followed by its elements.
        override fun writeToParcel(dest: Parcel, flags: Int) {
                // primaryCode is non-null here, so the readString()!! on the reading side holds
                // for parcels written by this method.
                dest.writeString(primaryCode)
                dest.writeInt(arrivals.size)
                arrivals.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(departures.size)
                departures.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(resources.size)
                resources.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(attributions.size)
                attributions.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(disruptions.size)
                disruptions.forEach { it.writeToParcel(dest, flags) }
                // The timestamp goes through Java serialization, so its zone survives the round
                // trip. It must stay last because createFromParcel reads it last.
                dest.writeSerializable(timestamp)
        }

        companion object {
                @JvmField val CREATOR = object : Parcelable.Creator<TransitStopArrivalListModel> {
                        override fun createFromParcel(parcel: Parcel): TransitStopArrivalListModel {
                                // Constructor arguments are read by position, in exactly the order
                                // writeToParcel wrote them. Reordering either side misaligns every
                                // later read. For example, a parcel holding 2 arrivals and then 0
                                // departures reads the count 2 and two arrival elements, then the
                                // count 0 and an empty departures list.
                                return TransitStopArrivalListModel(
                                        parcel.readString()!!,
                                        mutableListOf<TransitStopArrivalModel>().apply {
                                                // A count of zero yields an empty list. Each list is
                                                // built as a mutable list but exposed through the
                                                // read-only List type.
                                                repeat(parcel.readInt()) {
                                                        add(TransitStopArrivalModel.CREATOR.createFromParcel(parcel))
                                                }
                                        },
                                        mutableListOf<TransitStopArrivalModel>().apply {
                                                repeat(parcel.readInt()) {
                                                        add(TransitStopArrivalModel.CREATOR.createFromParcel(parcel))
                                                }
                                        },
                                        mutableListOf<TransitStopArrivalResourceModel>().apply {
                                                repeat(parcel.readInt()) {
                                                        add(TransitStopArrivalResourceModel.CREATOR.createFromParcel(parcel))
                                                }
                                        },
                                        mutableListOf<TransitStopArrivalAttributionModel>().apply {
                                                repeat(parcel.readInt()) {
                                                        add(TransitStopArrivalAttributionModel.CREATOR.createFromParcel(parcel))
                                                }
                                        },
                                        mutableListOf<TransitStopDisruptionModel>().apply {
                                                repeat(parcel.readInt()) {
                                                        add(TransitStopDisruptionModel.CREATOR.createFromParcel(parcel))
                                                }
                                        },
                                        parcel.readSerializable()!! as ZonedDateTime
                                )
                        }

                        // Creates a typed array whose entries all start as null.
                        override fun newArray(size: Int): Array<TransitStopArrivalListModel?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
