package transitdao

import androidx.room.RoomDatabase
import app.transit2.TransitEntityAdapter

/** The transit store's access to the routes that serve stops (table TransitRoute); app.transit2.TransitLinkDaos implements it. */
interface TransitStopRouteDao {
    val db: RoomDatabase

    val insertAdapter: TransitEntityAdapter
}
