package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import favouriteitems.FavouritesListItem

/** A saved favourite's row, with its distance from the user when a location is known. */
data class FavouriteItem(val favourite: FavouriteItemModel, val distance: String?) : FavouritesListItem() {
    override val key: String
        get() = favourite.id
}
