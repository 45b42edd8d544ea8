/*
 * Favourite row; its id is the wrapped favourite's id.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

data class Favourite(val item: FavouriteItemModel) : ListItem() {
    override fun getId(): String = item.id
}
