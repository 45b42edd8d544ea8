/*
 * Rebuilds an ArriveBy from the LocalDateTime that ArriveBy.writeToParcel serialized. A null value
 * throws at the non-null assertion.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

class ArriveByCreator : Parcelable.Creator<JourneyResultsContract.JourneyTime.ArriveBy> {
    override fun createFromParcel(parcel: Parcel) = JourneyResultsContract.JourneyTime.ArriveBy(
        (parcel.readSerializable() as LocalDateTime?)!!
    )

    override fun newArray(size: Int) = arrayOfNulls<JourneyResultsContract.JourneyTime.ArriveBy?>(size)
}
