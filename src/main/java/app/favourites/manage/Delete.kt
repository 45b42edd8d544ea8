/*
 * Adapter event; the handler deletes its favourite, then shows a snackbar.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

data class Delete(val item: FavouriteItemModel) : FavouritesItem()
