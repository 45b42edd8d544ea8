/*
 * A transit route's service calendar: the date range it applies to, the weekdays it runs, extra
 * and excluded dates, and its stops, polylines and trips. It is converted to and from kotlinx
 * serialization formats through the generated serializer. It is also passed through Android
 * parcels by hand: writeToParcel and CREATOR.createFromParcel must visit the fields in the same
 * order, because a parcel holds no field names.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Every ZonedDateTime here is serialized with ZonedDateTimeSerializer, including each element of
 * the two date lists.
 */
@Serializable
data class TransitRouteCalendarModel(
    @Serializable(with = ZonedDateTimeSerializer::class)
    val applicableFrom: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val applicableTo: ZonedDateTime,
    val runsMonday: Boolean,
    val runsTuesday: Boolean,
    val runsWednesday: Boolean,
    val runsThursday: Boolean,
    val runsFriday: Boolean,
    val runsSaturday: Boolean,
    val runsSunday: Boolean,
    val additionalRunningDates: List<@Serializable(with = ZonedDateTimeSerializer::class) ZonedDateTime>,
    val excludedRunningDates: List<@Serializable(with = ZonedDateTimeSerializer::class) ZonedDateTime>,
    val stops: List<TransitRouteCalendarStopModel>,
    val polylines: List<String>,
    val trips: List<TransitRouteCalendarTripModel>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This sequence of writes is the parcel layout. If a field is added, removed or reordered here
     * without the same change in createFromParcel, every later read lands on the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(applicableFrom)
        dest.writeSerializable(applicableTo)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt((if (runsMonday) 1 else 0))
        dest.writeInt((if (runsTuesday) 1 else 0))
        dest.writeInt((if (runsWednesday) 1 else 0))
        dest.writeInt((if (runsThursday) 1 else 0))
        dest.writeInt((if (runsFriday) 1 else 0))
        dest.writeInt((if (runsSaturday) 1 else 0))
        dest.writeInt((if (runsSunday) 1 else 0))
        // Each list is written as its size followed by its elements
        dest.writeInt(additionalRunningDates.size)
        // Dates go through Java serialization with writeSerializable, once per element after the
        // count.
        for (date in additionalRunningDates) dest.writeSerializable(date)
        dest.writeInt(excludedRunningDates.size)
        for (date in excludedRunningDates) dest.writeSerializable(date)
        dest.writeInt(stops.size)
        // Nested models are written inline with the same dest and flags, not via writeParcelable,
        // so no class name is recorded and the reader must call the matching CREATOR directly.
        for (stop in stops) stop.writeToParcel(dest, flags)
        // writeStringList stores its own length, so no separate size is written;
        // createStringArrayList reads it back.
        dest.writeStringList(polylines)
        dest.writeInt(trips.size)
        for (trip in trips) trip.writeToParcel(dest, flags)
    }

    companion object {
        // `Parcelable` implementation
        @JvmField
        val CREATOR: Parcelable.Creator<TransitRouteCalendarModel> =
                object : Parcelable.Creator<TransitRouteCalendarModel> {
                    // Reads happen in exactly the order of writeToParcel, and each cast throws if
                    // the layout does not match.
                    override fun createFromParcel(source: Parcel): TransitRouteCalendarModel =
                    TransitRouteCalendarModel(
                            applicableFrom = source.readSerializable() as ZonedDateTime,
                            applicableTo = source.readSerializable() as ZonedDateTime,
                            runsMonday = source.readInt() != 0,
                            runsTuesday = source.readInt() != 0,
                            runsWednesday = source.readInt() != 0,
                            runsThursday = source.readInt() != 0,
                            runsFriday = source.readInt() != 0,
                            runsSaturday = source.readInt() != 0,
                            runsSunday = source.readInt() != 0,
                            additionalRunningDates =
                            source.run {
                                // List(readInt()) reads the count first, then runs the lambda that
                                // many times in order. For example, a stored 0 yields an empty
                                // list and consumes nothing more.
                                List(readInt()) {
                                    readSerializable() as ZonedDateTime
                                }
                            },
                            excludedRunningDates =
                            source.run {
                                List(readInt()) {
                                    readSerializable() as ZonedDateTime
                                }
                            },
                            stops = source.run { List(readInt()) { TransitRouteCalendarStopModel.CREATOR.createFromParcel(source) } },
                            polylines = source.createStringArrayList()!!,
                            trips = source.run { List(readInt()) { TransitRouteCalendarTripModel.CREATOR.createFromParcel(source) } }
                    )
                    // Parcelable.Creator requires this, and it returns an array of the requested
                    // size with every slot null.
                    override fun newArray(size: Int): Array<TransitRouteCalendarModel?> = arrayOfNulls(size)
                }
    }
}
