package transitdao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.transit.model.TransitStopRouteModelRoom

/** The transit store's access to the routes that serve stops (table TransitRoute). */
class TransitStopRouteDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<TransitStopRouteModelRoom>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `TransitRoute` (`routeId`,`name`,`colorHexCode`,`textColorHexCode`,`destination`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TransitStopRouteModelRoom) {
            statement.bindString(1, entity.routeId)
            statement.bindString(2, entity.name)
            entity.colorHexCode?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.textColorHexCode?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            entity.destination?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        }
    }
}
