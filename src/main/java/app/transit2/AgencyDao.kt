package app.transit2

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit.model.TransitRouteModelRoom
import app.transit.model.TransitStopRouteJoin

// Deletes one row of the transit store by its key; [kind] selects the table: 0 an agency's route
// (TransitRouteModel, by routeId), 1 a stop-route link (TransitStopRouteJoin, by route id and
// primary code). The store binds and runs the statement itself.
class AgencyDao(database: RoomDatabase, val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `TransitRouteModel` WHERE `routeId` = ?"
        else -> "DELETE FROM `TransitStopRouteJoin` WHERE `routeId` = ? AND `primaryCode` = ?"
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as TransitRouteModelRoom
                statement.bindString(1, entity.routeId)
            }
            else -> {
                entity as TransitStopRouteJoin
                statement.bindString(1, entity.routeId)
                statement.bindString(2, entity.primaryCode)
            }
        }
    }
}
