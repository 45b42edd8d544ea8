package travel.ticketless.app.activities.infoPanel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

/**
 * Holds the parcelable types passed to the info panel. Every JourneyPlanData field is nullable, so
 * a partly filled plan can still be passed.
 */
class InfoPanelActivityContract {

    // Origin, destination and time of a journey plan handed to the info panel.
    @Parcelize
    data class JourneyPlanData(
        val origin: SelectNodeContract.NodeModel?,
        val destination: SelectNodeContract.NodeModel?,
        val time: JourneyResultsContract.JourneyTime?
    ) : Parcelable
}
