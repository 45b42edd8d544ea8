/*
 * Rebuilds a None stops state from a parcel, turning its single int into the state's flag.
 */
package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

class TransitStopsNoneCreator : Parcelable.Creator<TransitStopsState.None> {
    /**
     * Any nonzero int reads as true; only 0 gives false.
     */
    override fun createFromParcel(parcel: Parcel) = TransitStopsState.None(parcel.readInt() != 0)

    override fun newArray(size: Int): Array<TransitStopsState.None?> = arrayOfNulls(size)
}
