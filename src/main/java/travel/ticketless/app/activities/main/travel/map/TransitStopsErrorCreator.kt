package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

class TransitStopsErrorCreator : Parcelable.Creator<TransitStopsState.Error> {
    /**
     * A non-Throwable entry makes the cast throw instead of yielding an Error.
     */
    override fun createFromParcel(parcel: Parcel) = TransitStopsState.Error(parcel.readSerializable() as Throwable?)

    override fun newArray(size: Int): Array<TransitStopsState.Error?> = arrayOfNulls(size)
}
