package evdevel

import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

sealed class SelectableStopItem(
    private val itemType: StopItemType,
    model: ReservableStopModel,
) : StopListItem(itemType) {
    /**
     * Reports the StopItemType each subclass passes to the constructor.
     */
    override fun getItemType(): StopItemType = itemType
}
