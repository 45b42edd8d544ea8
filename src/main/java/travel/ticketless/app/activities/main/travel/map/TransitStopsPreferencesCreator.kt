/*
 * Rebuilds the Preferences stops state from a parcel and returns TransitStopsState.Preferences
 * itself rather than a new instance.
 */
package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

class TransitStopsPreferencesCreator : Parcelable.Creator<TransitStopsState.Preferences> {
    override fun createFromParcel(parcel: Parcel): TransitStopsState.Preferences {
        // The int is read only so the parcel position moves past it.
        parcel.readInt()
        return TransitStopsState.Preferences
    }

    override fun newArray(size: Int): Array<TransitStopsState.Preferences?> = arrayOfNulls(size)
}
