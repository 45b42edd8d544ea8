/*
 * Reads and writes the FavouriteLocation table through a Room database. It pairs an insertion
 * adapter that upserts rows with a shared statement that empties the table, a delete by id list
 * whose SQL is built per call, and a replace that chains the empty and the insert. delete() opens
 * its own transaction, which nests inside the one replace opens.
 */
package favouritesdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit2.SqlStatement
import favouritesmodel.FavouriteLocationModelRoom

/** The favourites store's access to the FavouriteLocation table. */
class FavouriteLocationDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<FavouriteLocationModelRoom>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `FavouriteLocation` (`locationId`,`latitude`,`longitude`) VALUES (?,?,?)"

        // Binds in the column order of the query above, with 1-based indices: id, then latitude,
        // then longitude.
        override fun bind(statement: SupportSQLiteStatement, entity: FavouriteLocationModelRoom) {
            statement.bindString(1, entity.locationId)
            statement.bindDouble(2, entity.latitude)
            statement.bindDouble(3, entity.longitude)
        }
    }

    /** Empties the FavouriteLocation table. */
    private val deleteAll = SqlStatement(database, 22)

    fun delete() {
        val statement = deleteAll.acquire()
        try {
            // The shared statement goes back to deleteAll in the finally block even when the
            // update throws, so later calls can acquire it again.
            database.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            deleteAll.release(statement)
        }
    }

    /** Deletes the locations with these ids, in one transaction. */
    fun delete(locationIds: List<String>) {
        database.assertNotMainThread()
        val builder = StringBuilder("DELETE FROM FavouriteLocation WHERE locationId IN (")
        // Adds one placeholder per id, so the ids "a" and "b" give "IN (?,?)".
        appendPlaceholders(builder, locationIds.size)
        builder.append(")")
        val statement = database.compileStatement(builder.toString())
        locationIds.forEachIndexed { i, id -> statement.bindString(i + 1, id) }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Replaces every stored location with [entities], in one transaction. */
    fun replace(entities: List<FavouriteLocationModelRoom>) {
        // Emptying first means locations missing from the entities list do not survive the
        // replace.
        database.runInTransaction(Runnable {
            delete()
            insertAdapter.insert(entities)
        })
    }
}
