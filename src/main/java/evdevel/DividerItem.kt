package evdevel

import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType

/**
 * The row between two stops; SPACER, which the adapter maps to view type 3 and EmptyViewHolder.
 */
object DividerItem : StopListItem(StopItemType.SPACER) {
    override fun toString() = "Divider"
}
