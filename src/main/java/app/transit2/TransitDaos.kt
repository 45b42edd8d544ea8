/*
 * Implements TransitJoinDao over one RoomDatabase, returning it as db, the TransitEntityAdapter
 * built with 0 as insertAdapter and the AgencyDao built with 1 as deleteAdapter.
 */
package app.transit2

import androidx.room.RoomDatabase
import transitdao.TransitJoinDao

class TransitDaos(val database: RoomDatabase) : TransitJoinDao {
    val stopDao: TransitEntityAdapter = TransitEntityAdapter(database, 0)

    val routeDao: AgencyDao = AgencyDao(database, 1)

    override val db: RoomDatabase get() = database

    override val insertAdapter: TransitEntityAdapter get() = stopDao

    override val deleteAdapter: AgencyDao get() = routeDao

    companion object {
    }
}
