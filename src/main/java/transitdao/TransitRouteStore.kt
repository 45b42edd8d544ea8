package transitdao

import androidx.room.RoomDatabase

/** The transit store's access to the agencies' routes (table TransitRouteModel). */
class TransitRouteStore(@JvmField val database: RoomDatabase)
