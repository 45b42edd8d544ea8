package app.favouritesdb

import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel

/**
 * A client favourites sync after the first one (FavouritesManager.syncClientFavourites): with [upload] the stored
 * [favourites] are sent, because some stored change has not reached the server yet; otherwise only the server's
 * list is taken. [name] is what the sync logs.
 */
data class SyncOperation(val favourites: FavouriteListModel, val upload: Boolean) {
    val name: String
        get() = if (upload) "UPLOAD" else "DOWNLOAD"
}
