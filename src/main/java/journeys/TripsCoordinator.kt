package journeys

import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * The inbound trip picker's (SelectInboundFragment) coordinator: told the request, the outbound
 * trip already chosen and the inbound trip just picked. ReserveActivity's scope binds it to the
 * activity's navigation binding (ReserveScopedDefinitions.INBOUND).
 */
interface TripsCoordinator {
    fun onTripsSelected(request: TripsRequest, outboundTrip: ReservableTripModel, inboundTrip: ReservableTripModel)
}
