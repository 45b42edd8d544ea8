/*
 * Parcels the enum by hand: writeToParcel stores the constant's name and CREATOR reads it back
 * with valueOf.
 */
package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable

/** Whether a trip can be reserved. */
public enum class ReservableStatusModel : Parcelable {
    Reservable,
    NotReservable;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing names rather than ordinals means reordering the constants keeps old parcels
        // readable.
        dest.writeString(this.name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservableStatusModel> =
            object : Parcelable.Creator<ReservableStatusModel> {
                // A null string fails the !! and an unknown name makes valueOf throw
                // IllegalArgumentException.
                override fun createFromParcel(parcel: Parcel): ReservableStatusModel =
                    ReservableStatusModel.valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ReservableStatusModel?> = arrayOfNulls(size)
            }
    }
}
