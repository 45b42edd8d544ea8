/*
 * Rebuilds JourneyPlanData from a Parcel by reading two NodeModel values and then a JourneyTime,
 * each with JourneyPlanData's class loader.
 */
package app.transit3

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.infoPanel.InfoPanelActivityContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

class JourneyPlanDataCreator : Parcelable.Creator<InfoPanelActivityContract.JourneyPlanData?> {

    override fun createFromParcel(parcel: Parcel): InfoPanelActivityContract.JourneyPlanData {
        // The reads must follow the order in which the fields were written; both NodeModel reads
        // have the same type, so swapping them would silently exchange the two values.
        return InfoPanelActivityContract.JourneyPlanData(
            parcel.readParcelable<SelectNodeContract.NodeModel>(InfoPanelActivityContract.JourneyPlanData::class.java.classLoader),
            parcel.readParcelable<SelectNodeContract.NodeModel>(InfoPanelActivityContract.JourneyPlanData::class.java.classLoader),
            parcel.readParcelable<JourneyResultsContract.JourneyTime>(InfoPanelActivityContract.JourneyPlanData::class.java.classLoader)
        );
    }

    /**
     * Returns an array of the requested length filled with nulls, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<InfoPanelActivityContract.JourneyPlanData?> {
        return arrayOfNulls(size)
    }

}
