package favouritesdb

import androidx.room.RoomSQLiteQuery
import app.alerts.ui.CursorQueries
import java.util.concurrent.Callable

/**
 * Runs one of the favourite DAO's queries; kind picks how the cursor is read. Kind 3 reads one Int from the first
 * row (a count), 0 when there is no row. The query is released after the read.
 */
class FavouritesQueryCallable(
    val dao: TransitStopDao,
    val query: RoomSQLiteQuery,
    val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        3 -> {
            val cursor = CursorQueries.query(dao.db, query, false)
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                query.release()
            }
        }
        else -> throw IllegalArgumentException("FavouritesQueryCallable kind $kind")
    }
}
