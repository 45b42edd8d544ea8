/*
 * Reads a LeaveNow back from a parcel and always returns the single shared object, so no new
 * instance is ever created.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import android.os.Parcel
import android.os.Parcelable

class LeaveNowCreator : Parcelable.Creator<JourneyResultsContract.JourneyTime.LeaveNow> {
    override fun createFromParcel(parcel: Parcel): JourneyResultsContract.JourneyTime.LeaveNow {
        // The value is read only to move past the int that LeaveNow.writeToParcel wrote, so the
        // parcel stays aligned.
        parcel.readInt()
        return JourneyResultsContract.JourneyTime.LeaveNow
    }

    override fun newArray(size: Int) = arrayOfNulls<JourneyResultsContract.JourneyTime.LeaveNow?>(size)
}
