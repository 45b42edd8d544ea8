/*
 * Rebuilds an Alert from a Parcel by reading its fields back in a fixed order, so the parcel must
 * have been written with the same sequence and types.
 */
package app.alerts.viewmodel

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.alerts.models.AlertPriority
import java.time.ZonedDateTime
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

class AlertParcelCreator : Parcelable.Creator<Alert> {

    override fun createFromParcel(parcel: Parcel): Alert = Alert(
        parcel.readString(),
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readString(),
        AlertPriority.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
    )

    override fun newArray(size: Int): Array<Alert?> = arrayOfNulls(size)
}
