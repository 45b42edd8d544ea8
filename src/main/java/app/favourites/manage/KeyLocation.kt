/*
 * Key-location row; the adapter always lists these before favourite rows.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

data class KeyLocation(val item: FavouriteItemModel) : ListItem() {
    override fun getId(): String = item.id
}
