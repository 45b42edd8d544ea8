/*
 * Writes stops into TransitStop through insertAdapter, deletes them by primary code, and fills
 * stop-to-route lists from TransitStopRouteJoin, all on the one db. Icons and custom links go
 * through routeCache as JSON text, and the companion's parsers turn stored enum names back into
 * values. saveAll runs inside whatever transaction the caller holds, while deleteStops opens its
 * own.
 */
package transitdao

import androidx.collection.ArrayMap
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.transit.model.TransitStopModelRoom
import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import co.zenbevo.android.lib.transit_api.model.room.TransitStopCustomLinkModelRoom

/** The transit store's access to the TransitStop table and the stops' route links. */
class TransitStopDao(@JvmField val db: RoomDatabase) {

    /** Converters of the icon and custom-link columns. */
    @JvmField
    val routeCache = TransitTypeConverters()

    /**
     * INSERT OR REPLACE means a new row that clashes with a stored row on a unique key replaces it
     * instead of failing.
     */
    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<TransitStopModelRoom>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `TransitStop` (`primaryCode`,`type`,`name`,`bearing`,`stopIndicator`," +
                "`allowFutureSchedules`,`icon`,`active`,`journeyNodeId`,`isHighDensity`,`description`," +
                "`groupingScheme`,`customLinks`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binding indices 1 to 15 follow the column order of createQuery, so the two must change
        // together. Booleans are stored as 1 or 0, and absent values as SQL NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: TransitStopModelRoom) {
            statement.bindString(1, entity.primaryCode)
            statement.bindString(2, entity.type.name)
            statement.bindString(3, entity.name)
            entity.bearing?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
            entity.stopIndicator?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, if (entity.allowFutureSchedules) 1L else 0L)
            routeCache.encodeTransitIcon(entity.icon)?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            statement.bindLong(8, if (entity.active) 1L else 0L)
            statement.bindString(9, entity.journeyNodeId)
            statement.bindLong(10, if (entity.isHighDensity) 1L else 0L)
            // Description, grouping scheme and custom links come only from the header, so a stop
            // without one stores all three as NULL.
            val header = entity.header
            if (header == null) {
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
            } else {
                header.description?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
                statement.bindString(12, header.groupingScheme.name)
                // Each link is cast to the Room model before encoding; a null list stores NULL,
                // while an empty list stores the JSON text [].
                val links = header.customLinks?.map { it as TransitStopCustomLinkModelRoom }
                links?.let { statement.bindString(13, routeCache.encodeStopCustomLinks(it)) } ?: statement.bindNull(13)
            }
            statement.bindDouble(14, entity.location.latitude)
            statement.bindDouble(15, entity.location.longitude)
        }
    }

    /** Inserts or replaces these stops; the caller holds the transaction. */
    @Suppress("UNCHECKED_CAST")
    fun saveAll(stops: List<*>) = insertAdapter.insert(stops as List<TransitStopModelRoom>)

    /** Deletes the stops with these primary codes, in one transaction. */
    fun deleteStops(primaryCodes: List<String>) {
        db.assertNotMainThread()
        val builder = StringBuilder("DELETE FROM TransitStop WHERE primaryCode IN (")
        // One placeholder per code, so three codes give IN (?,?,?), bound at indices 1 to 3 below.
        appendPlaceholders(builder, primaryCodes.size)
        builder.append(")")
        val statement = db.compileStatement(builder.toString())
        primaryCodes.forEachIndexed { i, code -> statement.bindString(i + 1, code) }
        // The delete commits only once setTransactionSuccessful is reached; if executing throws,
        // endTransaction rolls it back.
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Appends to each list in [map] the route ids joined to its stop's primary code, in join order.
     * Large maps are queried in chunks.
     */
    fun populateRoutes(map: ArrayMap<String, ArrayList<String>>) {
        val keys = map.keys
        if (keys.isEmpty()) return
        // Above Room's bind-parameter limit the map is split into smaller maps and this method
        // runs on each, so every query binds within the limit.
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchArrayMap(map, true) { populateRoutes(it) }
            return
        }
        val builder = StringBuilder("SELECT `routeId`,`primaryCode` FROM `TransitStopRouteJoin` WHERE `primaryCode` IN (")
        appendPlaceholders(builder, keys.size)
        builder.append(") ORDER BY `order` ASC")
        val query = RoomSQLiteQuery.acquire(builder.toString(), keys.size)
        var index = 1
        for (key in keys) {
            query.bindString(index, key)
            index++
        }
        val cursor = CursorQueries.query(db, query, false)
        try {
            val codeIndex = CursorColumns.getColumnIndex(cursor, "primaryCode")
            // Without a primaryCode column nothing is added; the finally block still closes the
            // cursor and releases the query.
            if (codeIndex == -1) return
            // Rows arrive in ascending join order and are appended after anything a list already
            // holds: a stop joined to r2 with order 1 and r1 with order 0 gets r1, then r2.
            // routeId is read at index 0 as the first selected column.
            while (cursor.moveToNext()) {
                map[cursor.getString(codeIndex)]?.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        /**
         * Matches the exact, case-sensitive enum name that bind writes with name; any other text
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun parseStopType(literal: String): TransitStopType =
            TransitStopType.entries.firstOrNull { it.name == literal }
                ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")

        @JvmStatic
        fun parseGroupingScheme(literal: String): TransitGroupingSchemeModel =
            TransitGroupingSchemeModel.entries.firstOrNull { it.name == literal }
                ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")
    }
}
