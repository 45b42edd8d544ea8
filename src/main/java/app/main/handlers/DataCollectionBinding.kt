package app.main.handlers

import Al.RouteCoordinator
import android.os.Parcelable
import androidx.navigation.Navigation
import app.reserve.outbound.ShowConfirmation
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import journeys.TripsCoordinator
import app.util.DestinationCoordinator
import confirmation.AgencyNoticeModel
import originnav.OriginCoordinator
import outbound.OutboundCoordinator
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * Navigation of the reservation flow's screens, done on the hosting [activity].
 */
class DataCollectionBinding(val activity: ReserveActivity) :
    RouteCoordinator, OriginCoordinator, DestinationCoordinator, OutboundCoordinator, AgencyNoticeModel,
    TripsCoordinator {

    /** Both legs chosen: on to the confirmation, with the inbound trip beside the outbound one. */
    override fun onTripsSelected(request: TripsRequest, outboundTrip: ReservableTripModel, inboundTrip: ReservableTripModel) {
        val directions = ShowConfirmation(request.passengers.toTypedArray(), outboundTrip)
        val arguments = directions.arguments
        arguments.putParcelable("inboundTrip", inboundTrip as Parcelable)
        Navigation.findNavController(activity, R.id.host).navigate(directions.actionId, arguments)
    }
}
