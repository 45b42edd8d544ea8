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
        val statement = deleteAll.acquire()
        try {
            database.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            deleteAll.release(statement)
        }
    }

    /** Replaces every stored location with [entities], in one transaction. */
    fun replace(entities: List<FavouriteLocationModelRoom>) {
        database.runInTransaction(Runnable {
            delete()
            insertAdapter.insert(entities)
        })
    }
}
