/*
 * Reads and writes the Favourite table, pairing each favourite with its FavouriteLocation row
 * matched by itemId. Writes go through an upserting insertion adapter and a shared delete-all
 * statement, and replace runs both inside one transaction. Reads share one private read method,
 * which runs a query inside a transaction and fetches the locations in a single second query.
 * observeAll and observeByType wrap that read in an Observable that runs again whenever either
 * table changes. readDeleted instead runs the read once, on the calling thread.
 */
package favouritesdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.transit2.SqlStatement
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import favouritesmodel.FavouriteLocationModelRoom
import favouritesmodel.FavouriteModelRoom
import favouritesmodel.FavouriteWithLocation
import io.reactivex.rxjava3.core.Observable
import roomrx.RxQueries
import java.util.concurrent.Callable

/**
 * The favourites store's access to the Favourite table (the name its callers give it); each favourite is read with
 * its FavouriteLocation row.
 */
class TransitStopDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<FavouriteModelRoom>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Favourite` (`favouriteId`,`itemId`,`name`,`type`,`createdTimestamp`," +
                "`modifiedTimestamp`,`listOrder`,`keyLocationType`,`deleted`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        // type is stored as its enum ordinal, and reading maps it back by index, so reordering
        // FavouriteType changes what stored rows mean. keyLocationType is stored as its enum name,
        // or NULL when absent. The two booleans are stored as 1 or 0.
        override fun bind(statement: SupportSQLiteStatement, entity: FavouriteModelRoom) {
            statement.bindString(1, entity.favouriteId)
            statement.bindString(2, entity.itemId)
            statement.bindString(3, entity.name)
            statement.bindLong(4, entity.type.ordinal.toLong())
            statement.bindLong(5, entity.createdTimestamp)
            statement.bindLong(6, entity.modifiedTimestamp)
            statement.bindLong(7, entity.listOrder.toLong())
            entity.keyLocationType?.let { statement.bindString(8, it.name) } ?: statement.bindNull(8)
            statement.bindLong(9, if (entity.deleted) 1L else 0L)
            statement.bindLong(10, if (entity.synced) 1L else 0L)
        }
    }

    /** Empties the Favourite table. */
    private val deleteAll = SqlStatement(db, 23)

    /**
     * Runs the single insert inside a transaction, as delete does for its update.
     */
    fun insert(entity: FavouriteModelRoom) {
        db.runInTransaction(Runnable { insertAdapter.insert(entity) })
    }

    fun delete() {
        val statement = deleteAll.acquire()
        try {
            db.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            // Releases the shared statement even when the update throws.
            deleteAll.release(statement)
        }
    }

    /** Replaces every stored favourite with [entities], in one transaction. */
    fun replace(entities: List<FavouriteModelRoom>) {
        // delete() opens its own transaction, which nests inside this one, so a failed insert
        // leaves the old rows in place.
        db.runInTransaction(Runnable {
            delete()
            insertAdapter.insert(entities)
        })
    }

    /** The favourites not marked deleted, again after every change to either table. */
    fun observeAll(): Observable<List<FavouriteWithLocation>> =
        observe(RoomSQLiteQuery.acquire("SELECT * FROM Favourite WHERE deleted = 0", 0))

    /** The favourites marked deleted that the store still holds, read once on the calling thread. */
    fun readDeleted(): List<FavouriteWithLocation> =
        read(RoomSQLiteQuery.acquire("SELECT * FROM Favourite WHERE deleted = ?", 1).apply { bindLong(1, 1L) })

    fun observeByType(type: FavouriteType): Observable<List<FavouriteWithLocation>> {
        // Combines deleted = 0 with one bound argument, the ordinal of type, matching the way bind
        // stores it.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Favourite WHERE deleted = 0 AND type = ?", 1)
        query.bindLong(1, type.ordinal.toLong())
        return observe(query)
    }

    /**
     * Lists both tables so a change to a favourite's location also refreshes the list. The query
     * object is reused on every run.
     */
    private fun observe(query: RoomSQLiteQuery): Observable<List<FavouriteWithLocation>> =
        RxQueries.createObservable(db, true, arrayOf("FavouriteLocation", "Favourite"), Callable { read(query) })

    /**
     * Reads in two passes over one cursor, all inside one transaction so the two queries see the
     * same data. The first pass gathers the itemIds, fetchKeyLocations then looks them up, and the
     * second pass builds the rows.
     */
    private fun read(query: RoomSQLiteQuery): List<FavouriteWithLocation> {
        db.beginTransaction()
        try {
            val cursor = CursorQueries.query(db, query, true)
            try {
                val itemIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemId")
                val locations = HashMap<String, FavouriteLocationModelRoom?>()
                while (cursor.moveToNext()) {
                    // Rows that share an itemId collapse into one key, so the rows "a", "b", "a"
                    // need only two ids in the location query.
                    locations[cursor.getString(itemIdIndex)] = null
                }
                // Rewinds to before the first row so the second loop starts from the beginning.
                cursor.moveToPosition(-1)
                fetchKeyLocations(locations)
                val list = ArrayList<FavouriteWithLocation>(cursor.count)
                while (cursor.moveToNext()) {
                    val keyLocationIndex = CursorColumns.getColumnIndexOrThrow(cursor, "keyLocationType")
                    // FavouriteType.entries is indexed by the stored ordinal, and an ordinal
                    // outside its range throws.
                    val entity = FavouriteModelRoom(
                        cursor.getString(CursorColumns.getColumnIndexOrThrow(cursor, "favouriteId")),
                        cursor.getString(itemIdIndex),
                        cursor.getString(CursorColumns.getColumnIndexOrThrow(cursor, "name")),
                        FavouriteType.entries[cursor.getInt(CursorColumns.getColumnIndexOrThrow(cursor, "type"))],
                        cursor.getLong(CursorColumns.getColumnIndexOrThrow(cursor, "createdTimestamp")),
                        cursor.getLong(CursorColumns.getColumnIndexOrThrow(cursor, "modifiedTimestamp")),
                        cursor.getInt(CursorColumns.getColumnIndexOrThrow(cursor, "listOrder")),
                        if (cursor.isNull(keyLocationIndex)) null else toKeyLocationType(cursor.getString(keyLocationIndex)),
                        cursor.getInt(CursorColumns.getColumnIndexOrThrow(cursor, "deleted")) != 0,
                        cursor.getInt(CursorColumns.getColumnIndexOrThrow(cursor, "synced")) != 0,
                    )
                    // A favourite whose itemId has no location row gets a null location.
                    list.add(FavouriteWithLocation(entity, locations[entity.itemId]))
                }
                db.setTransactionSuccessful()
                return list
            } finally {
                cursor.close()
            }
        } finally {
            db.endTransaction()
        }
    }

    /** Fills in each key of [locations] (an itemId) with its FavouriteLocation row; keys without one stay null. */
    fun fetchKeyLocations(locations: MutableMap<String, FavouriteLocationModelRoom?>) {
        // An empty map returns before any query is built.
        if (locations.isEmpty()) return
        val keys = locations.keys.toList()
        val builder = StringBuilder("SELECT `locationId`,`latitude`,`longitude` FROM `FavouriteLocation` WHERE `locationId` IN (")
        appendPlaceholders(builder, keys.size)
        builder.append(")")
        val query = RoomSQLiteQuery.acquire(builder.toString(), keys.size)
        keys.forEachIndexed { i, key -> query.bindString(i + 1, key) }
        val cursor = CursorQueries.query(db, query, false)
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getString(0)
                // Only ids that were asked for are filled in.
                if (locations.containsKey(id)) {
                    locations[id] = FavouriteLocationModelRoom(id, cursor.getDouble(1), cursor.getDouble(2))
                }
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        /**
         * Matches the stored text against each enum name exactly. Text that matches no name, such
         * as a name that has since been removed from the enum, throws instead of giving null.
         */
        @JvmStatic
        fun toKeyLocationType(literal: String): FavouriteKeyLocationType =
            FavouriteKeyLocationType.entries.firstOrNull { it.name == literal }
                ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")
    }
}
