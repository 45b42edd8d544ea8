/*
 * Row for a past search entry with optional custom name and distance text. Its label is the
 * underlying item's id, not the custom name.
 */
package app.favourites.rows

import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class HistoryModelItem(val historyItem:SearchHistoryItemModel
                       , val customName:String?
                       , val distance:String?
): LocatableItem(LocatableItemType.HISTORY_MODEL) {
    override fun getLabel(): String = historyItem.item.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryModelItem) return false
        if (historyItem != other.historyItem) return false
        if (customName != other.customName) return false
        return distance == other.distance
    }

    /**
     * Mixes the item, the custom name and the distance with factor 31, in the order equals
     * compares them. Either nullable string adds 0 when it is null.
     */
    override fun hashCode(): Int =
        (historyItem.hashCode() * 31 + customName.hashCode()) * 31 + distance.hashCode()

    override fun toString(): String =
        "HistoryModel(historyItem=$historyItem, customName=$customName, distance=$distance)"
}
