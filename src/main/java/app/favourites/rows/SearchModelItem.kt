/*
 * Row for a search result with optional custom name and distance text. Its label is the result's
 * id, while equality also weighs the name and the distance.
 */
package app.favourites.rows

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class SearchModelItem(val searchItem:SearchItemModel
                      , val customName:String?
                      , val distance:String?
): LocatableItem(LocatableItemType.SEARCH_MODEL) {
    override fun getLabel(): String = searchItem.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchModelItem) return false
        if (searchItem != other.searchItem) return false
        if (customName != other.customName) return false
        return distance == other.distance
    }

    /**
     * Uses the same 31-based fold in equals' field order. With a null name and a null distance,
     * the hash is searchItem.hashCode() × 961.
     */
    override fun hashCode(): Int =
        (searchItem.hashCode() * 31 + customName.hashCode()) * 31 + distance.hashCode()

    override fun toString(): String =
        "SearchModel(searchItem=$searchItem, customName=$customName, distance=$distance)"
}
