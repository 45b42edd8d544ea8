/*
 * Rebuilds the Loading stops state from a parcel and returns TransitStopsState.Loading itself
 * rather than a new instance.
 */
package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

class TransitStopsLoadingCreator : Parcelable.Creator<TransitStopsState.Loading> {
    override fun createFromParcel(parcel: Parcel): TransitStopsState.Loading {
        // The int is read only to move the parcel past it; its value is ignored.
        parcel.readInt()
        return TransitStopsState.Loading
    }

    override fun newArray(size: Int): Array<TransitStopsState.Loading?> = arrayOfNulls(size)
}
