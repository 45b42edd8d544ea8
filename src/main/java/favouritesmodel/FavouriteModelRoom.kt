package favouritesmodel

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteType

/**
 * A row of the favourites store's Favourite table (app.transit2.EntityUpsertAdapter kind 3 writes it). Timestamps are
 * epoch milliseconds; synced is false while the row still has to reach the server.
 */
data class FavouriteModelRoom(
    val favouriteId: String,
    val itemId: String,
    val name: String,
    val type: FavouriteType,
    val createdTimestamp: Long,
    val modifiedTimestamp: Long,
    val listOrder: Int,
    val keyLocationType: FavouriteKeyLocationType?,
    val deleted: Boolean,
    val synced: Boolean,
)
