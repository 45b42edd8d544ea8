package evdevel

import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

/**
 * Fixed to END, which the adapter maps to view type 2 and an endpoint holder.
 */
data class EndpointItem(val model: ReservableStopModel) : StopListItem(StopItemType.END) {
    override fun toString() = "Endpoint(model=$model)"
}
