package transitdao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit.model.TransitStopRouteJoin

/** The transit store's access to the stop-route links (table TransitStopRouteJoin). */
class TransitJoinDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<TransitStopRouteJoin>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `TransitStopRouteJoin` (`routeId`,`primaryCode`,`order`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TransitStopRouteJoin) {
            statement.bindString(1, entity.routeId)
            statement.bindString(2, entity.primaryCode)
            statement.bindLong(3, entity.order.toLong())
        }
    }

    @JvmField
    val deleteAdapter = JoinDeletionAdapter(db)

    /** Deletes one link by its key (route id and primary code); the store binds and runs it itself. */
    class JoinDeletionAdapter(db: RoomDatabase) : EntityDeletionOrUpdateAdapter<TransitStopRouteJoin>(db) {
        override fun createQuery(): String =
            "DELETE FROM `TransitStopRouteJoin` WHERE `routeId` = ? AND `primaryCode` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: TransitStopRouteJoin) {
            statement.bindString(1, entity.routeId)
            statement.bindString(2, entity.primaryCode)
        }
    }
}
