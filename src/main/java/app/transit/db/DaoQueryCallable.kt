package app.transit.db

import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import androidx.room.RoomSQLiteQuery
import favouritesdb.FavouriteLocationDao
import favouritesmodel.FavouriteLocationModelRoom
import java.util.concurrent.Callable

/**
 * Runs a query of the favourites store's DAO in [dao]; kind 7 reads FavouriteLocation rows
 * (app.favourites.FavouritesSync). The query is released when the callable is finalized, as
 * Room's generated callables do.
 */
class DaoQueryCallable(@JvmField val dao: Any, @JvmField val kind: Int, @JvmField val query: RoomSQLiteQuery) : Callable<Any> {
    override fun call(): Any = when (kind) {
        7 -> {
            val db = (dao as FavouriteLocationDao).database
            CursorQueries.query(db, query, false).use { cursor ->
                val idIndex = CursorColumns.columnIndex(cursor, "locationId")
                val latitudeIndex = CursorColumns.columnIndex(cursor, "latitude")
                val longitudeIndex = CursorColumns.columnIndex(cursor, "longitude")
                val rows = ArrayList<FavouriteLocationModelRoom>(cursor.count)
                while (cursor.moveToNext()) {
                    rows.add(FavouriteLocationModelRoom(cursor.getString(idIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex)))
                }
                rows
            }
        }
        else -> throw UnsupportedOperationException("call in kind $kind")
    }

    protected fun finalize() {
        query.release()
    }
}
