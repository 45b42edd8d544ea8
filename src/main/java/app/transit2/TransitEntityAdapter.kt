/*
 * Writes stop-route links and the routes that serve stops into the transit store's link tables.
 * Room reads the SQL from createQuery and calls bind once per entity, so the placeholders and the
 * indexes bound must stay in the same order.
 */
package app.transit2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit.model.TransitStopRouteJoin
import app.transit.model.TransitStopRouteModelRoom

// An insert adapter of the transit store's link tables; [kind] selects the table: 0 the stop-route
// links (TransitStopRouteJoin, for TransitDaos), 1 the routes that serve stops (TransitRoute, for
// TransitLinkDaos).
class TransitEntityAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        // The order column is quoted with backticks because ORDER is an SQL keyword.
        0 -> "INSERT OR REPLACE INTO `TransitStopRouteJoin` (`routeId`,`primaryCode`,`order`) VALUES (?,?,?)"
        1 -> "INSERT OR REPLACE INTO `TransitRoute` (`routeId`,`name`,`colorHexCode`,`textColorHexCode`,`destination`) VALUES (?,?,?,?,?)"
        else -> throw IllegalArgumentException("TransitEntityAdapter kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as TransitStopRouteJoin
                statement.bindString(1, entity.routeId)
                statement.bindString(2, entity.primaryCode)
                // order is an Int, widened to Long for bindLong.
                statement.bindLong(3, entity.order.toLong())
            }
            1 -> {
                entity as TransitStopRouteModelRoom
                statement.bindString(1, entity.routeId)
                statement.bindString(2, entity.name)
                // Each optional column gets an explicit NULL when its field is null. bindString
                // returns Unit, so the elvis branch runs only when the field is null.
                entity.colorHexCode?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                entity.textColorHexCode?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                entity.destination?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            }
            else -> throw IllegalArgumentException("TransitEntityAdapter kind $kind")
        }
    }
}
