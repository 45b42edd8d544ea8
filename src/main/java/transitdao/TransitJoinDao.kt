package transitdao

import androidx.room.RoomDatabase
import app.transit2.AgencyDao
import app.transit2.TransitEntityAdapter

/** The transit store's access to the stop-route links (table TransitStopRouteJoin); app.transit2.TransitDaos implements it. */
interface TransitJoinDao {
    val db: RoomDatabase

    val insertAdapter: TransitEntityAdapter

    /** Deletes one link by its key (route id and primary code); the store binds and runs it itself. */
    val deleteAdapter: AgencyDao
}
