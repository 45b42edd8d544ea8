/*
 * Describes one group of passengers on a reservation by an optional label, an age category and a
 * head count, and lets it travel through an Android Parcel or through kotlinx serialization.
 * writeToParcel and CREATOR must keep the same field order: label, then the type through its own
 * parcel methods, then count. Equality and hashing use all three fields, so two groups are equal
 * exactly when label, type and count all match.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A passenger on a reservation.
 * @property label An optional label for the passenger.
 * @property type The passenger age category.
 * @property count The number of passengers of this category in the group.
 */
@Serializable
public class ReservationPassengerModel(
    public val label: String? = null,
    public val type: ReservationPassengerTypeModel,
    public val count: Int
) : Parcelable {

    public companion object {
        @JvmStatic
        public fun withCount(
            passenger: ReservationPassengerModel,
            count: Int
        ): ReservationPassengerModel {
            // Copies label and type and swaps in the new count, leaving the passed instance
            // unchanged. For example, a group of two adults given 3 becomes a new group of three
            // adults with the same label.
            return ReservationPassengerModel(passenger.label, passenger.type, count)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationPassengerModel> =
            object : Parcelable.Creator<ReservationPassengerModel> {
                override fun createFromParcel(parcel: Parcel): ReservationPassengerModel =
                    ReservationPassengerModel(
                        parcel.readString(),
                        ReservationPassengerTypeModel.CREATOR.createFromParcel(parcel),
                        parcel.readInt()
                    )

                override fun newArray(size: Int): Array<ReservationPassengerModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(label)
        // The type is written as its bare name with no class header, so the reader has to call the
        // enum's CREATOR directly.
        type.writeToParcel(dest, flags)
        dest.writeInt(count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationPassengerModel) return false

        if (label != other.label) return false
        if (type != other.type) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReservationPassengerModel(label=$label, type=$type, count=$count)"
    }

}
