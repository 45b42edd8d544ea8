/*
 * Row for a saved favourite with optional distance text, labelled by the favourite's name.
 */
package app.favourites.rows

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class FavouriteModelItem(val favouriteItem:FavouriteItemModel, val distance:String?): LocatableItem(LocatableItemType.FAVOURITE_MODEL) {
    override fun getLabel(): String = favouriteItem.favourite.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouriteModelItem) return false
        if (favouriteItem != other.favouriteItem) return false
        return distance == other.distance
    }

    /**
     * Combines both fields as 31 × item hash + distance hash. A null distance adds 0, and equals
     * compares the same two fields, so the two methods agree.
     */
    override fun hashCode(): Int = favouriteItem.hashCode() * 31 + distance.hashCode()

    override fun toString(): String = "FavouriteModel(favouriteItem=$favouriteItem, distance=$distance)"
}
