package transitdao

import androidx.room.RoomDatabase

/** The transit store's access to the stored route calendars (table TransitRouteCalendarList). */
class TransitCalendarStore(val database: RoomDatabase)
