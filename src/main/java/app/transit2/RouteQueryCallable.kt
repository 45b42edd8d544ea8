/*
 * Runs a prepared Room query against the database that TransitDatabase2 holds and turns each
 * cursor row into a TransitRouteModelRoom. Column positions are looked up once by name. Each row
 * is then read with null checks on the optional text columns, and its route type is converted
 * through TransitDatabase2.toStopType. The cursor is closed when call returns or throws, but the
 * query object is released only from finalize. Both modes build the same list.
 */
package app.transit2

import android.database.Cursor
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.transit.model.TransitRouteModelRoom
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * database supplies the RoomDatabase for the cursor and is also passed to toStopType, while query
 * is read on every call and released only in finalize.
 */
class RouteQueryCallable(@JvmField val database: TransitDatabase2,
                         @JvmField val query: RoomSQLiteQuery,
                         @JvmField val mode: Int) : Callable<Any> {

    /**
     * Returns a new ArrayList on each call, and a query with no matching rows gives an empty list,
     * not null.
     */
    override fun call(): Any {
        return when (mode) {
            0 -> {
                // use closes the cursor on a normal return and also when reading a row throws, for
                // example from toStopType.
                CursorQueries.queryCursor(database.db, query, false)
                    .use { cursor ->
                        val routeIdIndex = CursorColumns.columnIndexOf(cursor, "routeId")
                        val agencyIdIndex = CursorColumns.columnIndexOf(cursor, "agencyId")
                        val lineNameIndex = CursorColumns.columnIndexOf(cursor, "lineName")
                        val routeDescriptionIndex = CursorColumns.columnIndexOf(cursor, "routeDescription")
                        val lineColorHexCodeIndex = CursorColumns.columnIndexOf(cursor, "lineColorHexCode")
                        val lineTextColorHexCodeIndex = CursorColumns.columnIndexOf(cursor, "lineTextColorHexCode")
                        val operatorNameIndex = CursorColumns.columnIndexOf(cursor, "operatorName")
                        val operatorIdIndex = CursorColumns.columnIndexOf(cursor, "operatorId")
                        val operatorRegionIndex = CursorColumns.columnIndexOf(cursor, "operatorRegion")
                        val routeTypeIndex = CursorColumns.columnIndexOf(cursor, "routeType")
                        val centerPointLatIndex = CursorColumns.columnIndexOf(cursor, "centerPointLat")
                        val centerPointLngIndex = CursorColumns.columnIndexOf(cursor, "centerPointLng")
                        // cursor.count presizes the list so it never grows while rows are added,
                        // so 3 rows allocate room for 3 from the start.
                        val result = ArrayList<TransitRouteModelRoom>(cursor.count)
                        // The cursor starts before the first row, so the first moveToNext lands on
                        // row 0, and the loop ends when moveToNext returns false after the last
                        // row.
                        while (cursor.moveToNext()) {
                            // routeId, agencyId, lineName, operatorId and routeType are read
                            // without a null check, so the code relies on these columns always
                            // holding values.
                            val routeId = cursor.getString(routeIdIndex)
                            val agencyId = cursor.getString(agencyIdIndex)
                            val lineName = cursor.getString(lineNameIndex)
                            // Nullable columns are tested with isNull first, so a SQL NULL becomes
                            // Kotlin null in the model.
                            val routeDescription = if (cursor.isNull(routeDescriptionIndex)) null else cursor.getString(routeDescriptionIndex)
                            val lineColorHexCode = if (cursor.isNull(lineColorHexCodeIndex)) null else cursor.getString(lineColorHexCodeIndex)
                            val lineTextColorHexCode = if (cursor.isNull(lineTextColorHexCodeIndex)) null else cursor.getString(lineTextColorHexCodeIndex)
                            val operatorName = if (cursor.isNull(operatorNameIndex)) null else cursor.getString(operatorNameIndex)
                            val operatorId = cursor.getString(operatorIdIndex)
                            val operatorRegion = if (cursor.isNull(operatorRegionIndex)) null else cursor.getString(operatorRegionIndex)
                            val routeType = cursor.getString(routeTypeIndex)
                            // An unrecognised routeType string throws here, which stops the loop
                            // and leaves call once use has closed the cursor.
                            val stopType = TransitDatabase2.toStopType(database, routeType)
                            val centerPointLat = cursor.getDouble(centerPointLatIndex)
                            val centerPointLng = cursor.getDouble(centerPointLngIndex)
                            // Arguments are positional, so the stop type derived above goes in the
                            // tenth slot, between operatorRegion and the coordinates.
                            val item = TransitRouteModelRoom(routeId,
                                agencyId,
                                lineName,
                                routeDescription,
                                lineColorHexCode,
                                lineTextColorHexCode,
                                operatorName,
                                operatorId,
                                operatorRegion,
                                stopType,
                                centerPointLat,
                                centerPointLng)
                            result.add(item)
                        }
                        // The list is the value of the use block, so it is returned only after the
                        // cursor has been closed.
                        result
                    }
            }
            else -> {
                // This branch repeats the mode 0 mapping step for step, so any change to a column
                // or to the constructor has to be made in both branches.
                CursorQueries.queryCursor(database.db, query, false)
                    .use { cursor ->
                        val routeIdIndex = CursorColumns.columnIndexOf(cursor, "routeId")
                        val agencyIdIndex = CursorColumns.columnIndexOf(cursor, "agencyId")
                        val lineNameIndex = CursorColumns.columnIndexOf(cursor, "lineName")
                        val routeDescriptionIndex = CursorColumns.columnIndexOf(cursor, "routeDescription")
                        val lineColorHexCodeIndex = CursorColumns.columnIndexOf(cursor, "lineColorHexCode")
                        val lineTextColorHexCodeIndex = CursorColumns.columnIndexOf(cursor, "lineTextColorHexCode")
                        val operatorNameIndex = CursorColumns.columnIndexOf(cursor, "operatorName")
                        val operatorIdIndex = CursorColumns.columnIndexOf(cursor, "operatorId")
                        val operatorRegionIndex = CursorColumns.columnIndexOf(cursor, "operatorRegion")
                        val routeTypeIndex = CursorColumns.columnIndexOf(cursor, "routeType")
                        val centerPointLatIndex = CursorColumns.columnIndexOf(cursor, "centerPointLat")
                        val centerPointLngIndex = CursorColumns.columnIndexOf(cursor, "centerPointLng")
                        val result = ArrayList<TransitRouteModelRoom>(cursor.count)
                        while (cursor.moveToNext()) {
                            val routeId = cursor.getString(routeIdIndex)
                            val agencyId = cursor.getString(agencyIdIndex)
                            val lineName = cursor.getString(lineNameIndex)
                            val routeDescription = if (cursor.isNull(routeDescriptionIndex)) null else cursor.getString(routeDescriptionIndex)
                            val lineColorHexCode = if (cursor.isNull(lineColorHexCodeIndex)) null else cursor.getString(lineColorHexCodeIndex)
                            val lineTextColorHexCode = if (cursor.isNull(lineTextColorHexCodeIndex)) null else cursor.getString(lineTextColorHexCodeIndex)
                            val operatorName = if (cursor.isNull(operatorNameIndex)) null else cursor.getString(operatorNameIndex)
                            val operatorId = cursor.getString(operatorIdIndex)
                            val operatorRegion = if (cursor.isNull(operatorRegionIndex)) null else cursor.getString(operatorRegionIndex)
                            val routeType = cursor.getString(routeTypeIndex)
                            val stopType = TransitDatabase2.toStopType(database, routeType)
                            val centerPointLat = cursor.getDouble(centerPointLatIndex)
                            val centerPointLng = cursor.getDouble(centerPointLngIndex)
                            val item = TransitRouteModelRoom(routeId,
                                agencyId,
                                lineName,
                                routeDescription,
                                lineColorHexCode,
                                lineTextColorHexCode,
                                operatorName,
                                operatorId,
                                operatorRegion,
                                stopType,
                                centerPointLat,
                                centerPointLng)
                            result.add(item)
                        }
                        result
                    }
            }
        }
    }

    // Releases the query once this callable is garbage collected
    fun finalize() {
        // Both branches call release, so cleanup does not depend on mode, and because call never
        // releases the query, it can run repeatedly until the object is collected.
        when (mode) {
            0 -> query.release()
            else -> query.release()
        }
    }
}
