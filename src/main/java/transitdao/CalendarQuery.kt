/*
 * Reads at most one row: the first row of the result becomes a calendar model and any further rows
 * are ignored. The cursor is closed and the query released whether the call returns a model,
 * returns null or throws, so one instance serves a single call.
 */
package transitdao

import androidx.room.RoomSQLiteQuery
import app.transit.model.TransitRouteCalendarListModelRoom
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import java.util.concurrent.Callable

/**
 * Runs [query] on [store]'s database and gives the first stored calendar row, or null when there is
 * none (kind 0: rows of TransitRouteCalendarList). The query is released afterwards.
 */
class CalendarQuery(val store: TransitCalendarStore, val kind: Int, val query: RoomSQLiteQuery) :
    Callable<TransitRouteCalendarListModelRoom?> {

    override fun call(): TransitRouteCalendarListModelRoom? {
        val cursor = store.database.query(query, null)
        try {
            if (!cursor.moveToFirst()) return null
            // The stored text must equal Inbound or Outbound exactly, case included; any other
            // value, a null column among them, throws, and the cursor is still closed.
            val direction = when (val name = cursor.getString(cursor.getColumnIndexOrThrow("direction"))) {
                "Inbound" -> TransitStopDirectionModel.Inbound
                "Outbound" -> TransitStopDirectionModel.Outbound
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $name")
            }
            return TransitRouteCalendarListModelRoom(
                cursor.getString(cursor.getColumnIndexOrThrow("routeId")),
                direction,
                cursor.getBlob(cursor.getColumnIndexOrThrow("calendarData")),
                cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
            )
        } finally {
            cursor.close()
            query.release()
        }
    }
}
