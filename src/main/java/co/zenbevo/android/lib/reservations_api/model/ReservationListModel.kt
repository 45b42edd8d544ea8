/*
 * Parcels the reservation list by hand: the timestamp as a Serializable, then a count followed by
 * each item, and CREATOR reads them back in that same order.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/** The user's reservations as fetched at [timestamp]. */
@Serializable
public data class ReservationListModel(
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val timestamp: ZonedDateTime,
    public val items: List<ReservationModel>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(timestamp)
        // The count comes first so createFromParcel knows how many items to read; for example, 3
        // items write 3 and then three ReservationModel blocks.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationListModel> = object : Parcelable.Creator<ReservationListModel> {
            override fun createFromParcel(parcel: Parcel): ReservationListModel = ReservationListModel(
                parcel.readSerializable() as ZonedDateTime,
                ArrayList<ReservationModel>().apply {
                    // Each item is read in place by ReservationModel.CREATOR, which leaves the
                    // parcel at the next item; a count of 0 gives an empty list.
                    repeat(parcel.readInt()) { add(ReservationModel.CREATOR.createFromParcel(parcel)) }
                },
            )

            override fun newArray(size: Int): Array<ReservationListModel?> = arrayOfNulls(size)
        }
    }
}
