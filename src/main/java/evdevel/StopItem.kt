package evdevel

import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

/**
 * Fixed to STOP, which the adapter maps to view type 0 and StopViewHolder.
 */
data class StopItem(val model: ReservableStopModel): SelectableStopItem(StopItemType.STOP, model) {
    override fun toString() = "Stop(model=$model)"
}
