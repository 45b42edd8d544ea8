/*
 * Reads transit stops from a prepared Room query inside a database transaction and turns each row
 * into a view model paired with its route ids. call picks the result shape from mode, and every
 * shape goes through readStops. readStops walks the same cursor twice. The first pass collects
 * each distinct stop code into a map of empty lists and hands that map to
 * repository.populateRoutes. The second pass builds the models and attaches the list for each
 * stop's code. The prepared query is released only when this object is finalized.
 */
package app.transit2

import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.transit.model.TransitStopHeaderModelRoom
import app.transit.model.TransitStopModelRoom
import app.transit.model.TransitStopModelRoomView
import co.zenbevo.android.lib.location.LocationModel
import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import transitdao.TransitStopDao
import java.util.Optional
import java.util.concurrent.Callable

internal class StopQueryCallable(
    private val repository: TransitStopDao,
    private val query: RoomSQLiteQuery,
    private val mode: Int
) : Callable<Any?> {

    // Mode 0 yields the first stop or null, modes 1 to 3 the full list, any other mode an Optional of the first stop.
    override fun call(): Any? {
        return when (mode) {
            0 -> firstStop()
            1, 2, 3 -> stops()
            else -> Optional.ofNullable(firstStop())
        }
    }

    /**
     * Asks readStops to stop after the first row, so an empty result gives null.
     */
    private fun firstStop(): TransitStopModelRoomView? = readStops(firstOnly = true).firstOrNull()

    /**
     * Returns every row as a list, which is empty when the query matches nothing.
     */
    private fun stops(): ArrayList<TransitStopModelRoomView> = readStops(firstOnly = false)

    /**
     * The route cache decodes icons and custom links, and the database runs both the transaction
     * and the query.
     */
    private fun readStops(firstOnly: Boolean): ArrayList<TransitStopModelRoomView> {
        val cache = repository.routeCache
        val db = repository.db
        // The read runs in a transaction: begun here, ended in the finally block whether the read
        // succeeds or throws, and marked successful only after every row has been read.
        db.beginTransaction()
        try {
            CursorQueries.query(db, query, true).use { cursor ->
                val i1 = CursorColumns.columnIndex(cursor, "primaryCode")
                // Column indexes are looked up by name once, before either pass, and reused for
                // every row.
                val i2 = CursorColumns.columnIndex(cursor, "type")
                val i3 = CursorColumns.columnIndex(cursor, "name")
                val i4 = CursorColumns.columnIndex(cursor, "bearing")
                val i5 = CursorColumns.columnIndex(cursor, "stopIndicator")
                val i6 = CursorColumns.columnIndex(cursor, "allowFutureSchedules")
                val i7 = CursorColumns.columnIndex(cursor, "icon")
                val i8 = CursorColumns.columnIndex(cursor, "active")
                val i9 = CursorColumns.columnIndex(cursor, "journeyNodeId")
                val i10 = CursorColumns.columnIndex(cursor, "isHighDensity")
                val i11 = CursorColumns.columnIndex(cursor, "description")
                val i12 = CursorColumns.columnIndex(cursor, "groupingScheme")
                val i13 = CursorColumns.columnIndex(cursor, "customLinks")
                val i14 = CursorColumns.columnIndex(cursor, "latitude")
                val i15 = CursorColumns.columnIndex(cursor, "longitude")

                // First pass: one empty route list per stop, filled by the repository.
                val collection = ArrayMap<String, ArrayList<String>>(0)
                // This pass scans every row even when firstOnly is set, so the map holds every
                // code the query returns.
                while (cursor.moveToNext()) {
                    val key = cursor.getString(i1)
                    // Duplicate codes keep a single list, so two rows with code "A" end up sharing
                    // one list instance.
                    if (!collection.containsKey(key)) {
                        collection[key] = ArrayList()
                    }
                }

                // This rewinds the cursor to before the first row; without it the second loop's
                // first moveToNext would return false and the list would come back empty.
                cursor.moveToPosition(-1)
                repository.populateRoutes(collection)

                // The capacity is the full row count even when only one row will be added.
                val list = ArrayList<TransitStopModelRoomView>(cursor.count)
                while (cursor.moveToNext()) {
                    val primaryCode = cursor.getString(i1)
                    val stopType = TransitStopDao.parseStopType(cursor.getString(i2))
                    val stopName = cursor.getString(i3)
                    // Nullable columns are checked with isNull, so a missing bearing stays null
                    // rather than becoming 0.
                    val bearing = if (cursor.isNull(i4)) null else cursor.getInt(i4)
                    val stopIndicator = if (cursor.isNull(i5)) null else cursor.getString(i5)
                    // Integer flags count as true when nonzero, so a stored 1 or 2 gives true and
                    // 0 gives false.
                    val allowFutureSchedules = cursor.getInt(i6) != 0
                    val icon = cache.decodeTransitIcon(if (cursor.isNull(i7)) null else cursor.getString(i7))
                    val isActive = cursor.getInt(i8) != 0
                    val journeyNodeId = cursor.getString(i9)
                    val isHighDensity = cursor.getInt(i10) != 0

                    // The header is null only when description, groupingScheme and customLinks are
                    // all null; any one non-null value produces a header.
                    val header = if (cursor.isNull(i11) && cursor.isNull(i12) && cursor.isNull(i13)) {
                        null
                    } else {
                        val description = if (cursor.isNull(i11)) null else cursor.getString(i11)
                        val groupingScheme = TransitStopDao.parseGroupingScheme(cursor.getString(i12))
                        val customLinks = if (cursor.isNull(i13)) null else cursor.getString(i13)
                        TransitStopHeaderModelRoom(
                            description,
                            groupingScheme,
                            customLinks?.let { cache.decodeStopCustomLinks(it) }
                        )
                    }

                    val location = LocationModel(cursor.getDouble(i14), cursor.getDouble(i15))
                    val model = TransitStopModelRoom(
                        primaryCode,
                        header,
                        location,
                        stopType,
                        stopName,
                        bearing,
                        stopIndicator,
                        allowFutureSchedules,
                        icon,
                        isActive,
                        journeyNodeId,
                        isHighDensity
                    )
                    // The lookup goes by the row's code, and every code was added to the map in
                    // the first pass.
                    val routeIds = collection.getValue(cursor.getString(i1))
                    list.add(TransitStopModelRoomView(model, routeIds))
                    // In firstOnly mode the loop ends once the first row has been added.
                    if (firstOnly) {
                        break
                    }
                }
                // This is reached only after the loop ends without an exception, so a failed read
                // rolls the transaction back.
                db.setTransactionSuccessful()
                return list
            }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The query is released only when this object is garbage collected, so call can run more than
     * once until then.
     */
    protected fun finalize() {
        query.release()
    }
}
