/*
 * Adapter event; the handler opens location selection to edit its favourite.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

data class Edit(val item: FavouriteItemModel) : FavouritesItem()
