package evdevel

import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

/**
 * One row of the stops list; its [StopItemType] picks the view type.
 */
abstract class StopListItem(private val type: StopItemType) {
    open fun getItemType(): StopItemType = type
}
