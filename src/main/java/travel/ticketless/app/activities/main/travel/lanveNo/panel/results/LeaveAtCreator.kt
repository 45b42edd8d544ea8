/*
 * Rebuilds a LeaveAt from the LocalDateTime that LeaveAt.writeToParcel serialized. A null value
 * fails the non-null assertion with NullPointerException.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

class LeaveAtCreator : Parcelable.Creator<JourneyResultsContract.JourneyTime.LeaveAt> {
    override fun createFromParcel(parcel: Parcel) = JourneyResultsContract.JourneyTime.LeaveAt(
        (parcel.readSerializable() as LocalDateTime?)!!
    )

    override fun newArray(size: Int) = arrayOfNulls<JourneyResultsContract.JourneyTime.LeaveAt?>(size)
}
