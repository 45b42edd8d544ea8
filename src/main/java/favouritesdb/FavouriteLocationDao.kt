package favouritesdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit2.SqlStatement
import favouritesmodel.FavouriteLocationModelRoom

/** The favourites store's access to the FavouriteLocation table. */
class FavouriteLocationDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<FavouriteLocationModelRoom>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `FavouriteLocation` (`locationId`,`latitude`,`longitude`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FavouriteLocationModelRoom) {
            statement.bindString(1, entity.locationId)
            statement.bindDouble(2, entity.latitude)
            statement.bindDouble(3, entity.longitude)
        }
    }

    /** Empties the FavouriteLocation table. */
    private val deleteAll = SqlStatement(database, 22)

    fun delete() {
        database.assertNotSuspendingTransaction()
        val statement = deleteAll.acquire()
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAll.release(statement)
        }
    }

    /** Replaces every stored location with [entities], in one transaction. */
    fun replace(entities: List<FavouriteLocationModelRoom>) {
        database.beginTransaction()
        try {
            delete()
            insertAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
