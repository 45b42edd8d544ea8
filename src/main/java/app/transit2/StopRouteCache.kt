/*
 * Fills caller-supplied route lists from the TransitStopRouteJoin table and turns stored names
 * back into transit enums. populateRoutes takes a map from primaryCode to an existing list,
 * selects every routeId joined to those codes with one IN query, and appends each routeId to the
 * list for its code. Keys without rows keep their lists unchanged. The companion parsers map exact
 * names to TransitGroupingSchemeModel and TransitStopType values.
 */
package app.transit2

import android.database.Cursor
import app.alerts.ui.ChunkedQuery
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.alerts.ui.SettingsComposables
import app.geo.MultiAdapter
import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.TreeMap
import sqlite.QueryPool

class StopRouteCache(val database: RoomDatabase) {

    val routeCache = MultiAdapter(25)

    val routeJoinDao: EntityUpsertAdapter = EntityUpsertAdapter(database, this, 2)

    fun populateRoutes(map: ArrayMap<String, ArrayList<String>>) {
        val keys: Set<String> = map.keys
        if (keys.isEmpty()) {
            return
        }

        // Too many keys for one query: fetch in chunks.
        if (map.size > 999) {
            // ChunkedQuery.run receives the whole map and calls populateRoutes again for each map
            // it hands to the lambda, which keeps a single statement from binding more than 999
            // arguments.
            ChunkedQuery.run(map, true) { populateRoutes(it) }
            return
        }

        val builder: StringBuilder = StringBuilder("SELECT `routeId`,`primaryCode` FROM `TransitStopRouteJoin` WHERE `primaryCode` IN (")
        val argCount: Int = keys.size
        // argCount placeholders match the binds below, which start at index 1 because SQL
        // parameters are 1-based.
        SettingsComposables.appendPlaceholders(argCount, builder)
        builder.append(")")
        val sql: String = builder.toString()
        val pool: TreeMap<*, *> = RoomSQLiteQuery.queryPool
        // The pooled query is released in the finally block together with the cursor, also on the
        // early return below.
        val query: RoomSQLiteQuery = QueryPool.acquire(argCount, sql)
        var index = 1
        for (key in keys) {
            query.bindString(index, key)
            index++
        }
        val cursor: Cursor = CursorQueries.query(database, query, false)
        try {
            val columnIndex: Int = CursorColumns.getColumnIndex(cursor, "primaryCode")
            // Without a primaryCode column the method returns with nothing added.
            if (columnIndex == -1) {
                return
            } else {
                while (cursor.moveToNext()) {
                    val key = cursor.getString(columnIndex)
                    val list: ArrayList<String>? = map.get(key)
                    if (list != null) {
                        // Column 0 is routeId, from the SELECT order. Rows whose code has no list
                        // are skipped, and a route joined twice is added twice. Example: rows (R7,
                        // S1) and (R9, S1) turn S1's empty list into [R7, R9].
                        list.add(cursor.getString(0))
                    }
                }
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        @JvmStatic
        fun parseGroupingScheme(literal: String): TransitGroupingSchemeModel {
            // Matching is exact and case-sensitive: "grouped" throws IllegalArgumentException with
            // the literal in its message.
            when (literal) {
                "ArrivalsDepartures" -> return TransitGroupingSchemeModel.ArrivalsDepartures
                "Grouped" -> return TransitGroupingSchemeModel.Grouped
                "None" -> return TransitGroupingSchemeModel.None
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")
            }
        }

        @JvmStatic
        fun parseStopType(literal: String): TransitStopType {
            // The same rule applies: only the exact spelling of a listed constant is accepted, and
            // anything else throws.
            when (literal) {
                "Air" -> return TransitStopType.Air
                "Bus" -> return TransitStopType.Bus
                "CableCar" -> return TransitStopType.CableCar
                "Car" -> return TransitStopType.Car
                "Coach" -> return TransitStopType.Coach
                "CycleHired" -> return TransitStopType.CycleHired
                "CycleOwned" -> return TransitStopType.CycleOwned
                "ElectricVehicle" -> return TransitStopType.ElectricVehicle
                "Ferry" -> return TransitStopType.Ferry
                "Funicular" -> return TransitStopType.Funicular
                "Gondola" -> return TransitStopType.Gondola
                "Multiple" -> return TransitStopType.Multiple
                "Rail" -> return TransitStopType.Rail
                "Subway" -> return TransitStopType.Subway
                "Tram" -> return TransitStopType.Tram
                "Unset" -> return TransitStopType.Unset
                "Walking" -> return TransitStopType.Walking
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")
            }
        }
    }
}
