/*
 * Rebuilds a Zoom stops state from a parcel, turning its single int into the state's flag.
 */
package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

class TransitStopsZoomCreator : Parcelable.Creator<TransitStopsState.Zoom> {
    /**
     * Any nonzero int reads as true; only 0 gives false.
     */
    override fun createFromParcel(parcel: Parcel) = TransitStopsState.Zoom(parcel.readInt() != 0)

    override fun newArray(size: Int): Array<TransitStopsState.Zoom?> = arrayOfNulls(size)
}
