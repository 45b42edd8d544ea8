/*
 * Lists the passenger age categories and parcels each one as its constant name string, which
 * CREATOR turns back into the constant with valueOf.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable

public enum class ReservationPassengerTypeModel : Parcelable {
    /**
     * An adult passenger.
     */
    Adult,
    /**
     * A child passenger.
     */
    Child;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationPassengerTypeModel> =
            object : Parcelable.Creator<ReservationPassengerTypeModel> {
                // A null or unknown name read here throws, because the string is forced non-null
                // and valueOf rejects any name other than Adult or Child.
                override fun createFromParcel(parcel: Parcel): ReservationPassengerTypeModel =
                    ReservationPassengerTypeModel.valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ReservationPassengerTypeModel?> = arrayOfNulls(size)
            }
    }
}
