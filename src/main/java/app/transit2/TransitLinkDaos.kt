/*
 * Implements TransitStopRouteDao over one RoomDatabase, exposing it as db and a
 * TransitEntityAdapter built with 1 as insertAdapter; init also constructs a SqlStatement.
 */
package app.transit2

import androidx.room.RoomDatabase
import transitdao.TransitStopRouteDao

class TransitLinkDaos(val database: RoomDatabase) : TransitStopRouteDao {
    val stopDao: TransitEntityAdapter = TransitEntityAdapter(database, 1)

    override val db: RoomDatabase get() = database

    override val insertAdapter: TransitEntityAdapter get() = stopDao

    init {
        SqlStatement(database, 1)
    }

    companion object {
    }
}
