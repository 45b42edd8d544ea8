package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcel
import android.os.Parcelable

public enum class ReservationStatusModel : Parcelable {
    /**
     * The reservation has been made and is valid.
     */
    Reserved,
    /**
     * The reservation has been cancelled, and so is no longer valid.
     */
    Cancelled,
    /**
     * The reservation is no longer valid because it has expired.
     */
    Expired;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by name, so adding or reordering constants keeps old parcels readable. Renaming
        // one does not.
        dest.writeString(this.name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ReservationStatusModel> =
            object : Parcelable.Creator<ReservationStatusModel> {
                // A missing string throws NullPointerException at the non-null assertion. A name
                // with no matching constant throws IllegalArgumentException.
                override fun createFromParcel(parcel: Parcel): ReservationStatusModel =
                    ReservationStatusModel.valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ReservationStatusModel?> = arrayOfNulls(size)
            }
    }
}
