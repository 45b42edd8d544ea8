package evdevel

import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

/**
 * A BOARDING_STOP row; StopsAdapter draws it as the start endpoint, and StopViewHolder checks for
 * its presence.
 */
data class BoardingStopItem(val model: ReservableStopModel): SelectableStopItem(StopItemType.BOARDING_STOP, model) {
    override fun toString() = "BoardingStop(model=$model)"
}
