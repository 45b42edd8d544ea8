package favouritesdb

import androidx.room.util.appendPlaceholders
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import java.util.concurrent.Callable

/**
 * Marks the favourites of [type] with these item ids as deleted and not yet synced, stamped [modifiedTimestamp]
 * (epoch milliseconds), so the next sync removes them on the server too.
 */
class RemoveFavouritesCallable(
    val itemIds: List<String>,
    val dao: TransitStopDao,
    val modifiedTimestamp: Long,
    val type: FavouriteType,
) : Callable<Unit> {

    override fun call() {
        val db = dao.db
        val builder = StringBuilder("UPDATE Favourite SET deleted = 1, synced = 0, modifiedTimestamp = ? WHERE type = ? AND itemId IN (")
        appendPlaceholders(builder, itemIds.size)
        builder.append(")")
        val statement = db.compileStatement(builder.toString())
        statement.bindLong(1, modifiedTimestamp)
        statement.bindLong(2, type.ordinal.toLong())
        itemIds.forEachIndexed { i, id -> statement.bindString(i + 3, id) }
        db.runInTransaction(Runnable { statement.executeUpdateDelete() })
    }
}
