/*
 * Reads and writes agencies and their custom locations in the AgencyRoomDatabase.
 * loadCustomLocations fills a caller-supplied map, keyed by agencyId, with AgencyNoticeModel rows
 * from custom_location using an IN query. saveAgencies wipes both tables and rewrites them in one
 * transaction through two CustomLocationAdapter instances. The caller must put an empty list under
 * each wanted key first, because rows for keys absent from the map are dropped.
 */
package app.agencies.query

import app.alerts.ui.ChunkedQuery
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.alerts.ui.SettingsComposables
import app.links.CustomLinkParser
import androidx.collection.ArrayMap
import app.transit2.SqlStatement
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase
import io.reactivex.rxjava3.core.Completable
import sqlite.QueryPool

class CustomLocationDao(val __db: AgencyRoomDatabase) {
    /**
     * Turns the customLinks column text of each row into link objects.
     */
    val customLinkParser = CustomLinkParser()
    /**
     * Kind 0 writes the rows produced by toAgencyRow.
     */
    val insertionAdapter = CustomLocationAdapter(__db, this, 0)
    val deletionAdapter = CustomLocationAdapter(__db, this, 1)

    init {
        // Constructed with the database but not retained.
        SqlStatement(__db, 25)
        SqlStatement(__db, 26)
    }

    /**
     * Mutates the lists already in the map rather than returning results.
     */
    fun loadCustomLocations(map: ArrayMap<String, ArrayList<AgencyNoticeModel>>) {
        // A null or empty map returns without running a query.
        if (map.isNullOrEmpty()) return
        // More than 999 keys are fetched in chunks.
        if (map.size > 999) {
            // Each chunk re-enters this function, so only maps of at most 999 keys reach the query
            // below. That matches SQLite's long-standing default limit of 999 bound parameters.
            ChunkedQuery.run(map, true, ::loadCustomLocations)
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `id`,`agencyId`,`category`,`name`,`body`,`displayStartDate`,`displayEndDate`,`customLinks`,")
        builder.append("`latitude`,`longitude`,`iconKey`,`iconBackgroundColorHexCode`,`iconBackgroundColorDarkHexCode`,`iconTintColorHexCode`,`iconTintColorDarkHexCode`,`iconStopDensity`,`journeyNodeId`,`imageUrl`")
        builder.append(" FROM `custom_location` WHERE `agencyId` IN (")
        // One placeholder per key. The bind loop below must supply exactly keys.size values.
        SettingsComposables.appendPlaceholders(map.keys.size, builder)
        builder.append(")")
        val statement = QueryPool.acquire(map.keys.size, builder.toString())
        // SQLite parameters are 1-based. With keys [a, b], a is bound to 1 and b to 2.
        var index = 1
        map.keys.forEach {
            statement.bindString(index, it)
            index++
        }
        var cursor = CursorQueries.query(this.__db, statement, false)
        try {
            val zipIndex = CursorColumns.getColumnIndex(cursor, "agencyId")
            // When the column is missing, the function returns early, and the finally block still
            // closes the cursor and releases the statement.
            if (zipIndex == -1) return

            while (cursor.moveToNext()) {
                // A row whose agencyId has no list in the map is skipped.
                var list = map[cursor.getString(zipIndex)] ?: continue
                // Columns are read by position in the SELECT order. Nullable columns are checked
                // with isNull first, while id, agencyId, name, body, latitude, longitude and
                // journeyNodeId are read directly.
                list.add(AgencyNoticeModel(
                    cursor.getString(0),
                    cursor.getString(1),
                    if (cursor.isNull(2)) null else cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    if (cursor.isNull(5)) null else cursor.getLong(5),
                    if (cursor.isNull(6)) null else cursor.getLong(6),
                    customLinkParser.parseLinks(if (cursor.isNull(7)) null else cursor.getString(7)),
                    cursor.getDouble(8),
                    cursor.getDouble(9),
                    if (cursor.isNull(10)) null else cursor.getString(10),
                    if (cursor.isNull(11)) null else cursor.getString(11),
                    if (cursor.isNull(12)) null else cursor.getString(12),
                    if (cursor.isNull(13)) null else cursor.getString(13),
                    if (cursor.isNull(14)) null else cursor.getString(14),
                    if (cursor.isNull(15)) null else cursor.getInt(15),
                    cursor.getString(16),
                    if (cursor.isNull(17)) null else cursor.getString(17)
                ))
            }
        } finally {
            // Runs on every exit path, including exceptions, so the cursor is always closed and
            // the pooled statement always returned.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Replaces the stored agencies and their custom locations with [agencies], in one transaction:
     * each agency is stored with its list position as its order and the save time as its timestamp.
     */
    fun saveAgencies(agencies: List<AgencyModel>): Completable = Completable.fromAction {
        // Inside runInTransaction, an exception in any step rolls back the deletes as well,
        // leaving the old data in place.
        __db.runInTransaction(Runnable {
            val database = __db.openHelper.writableDatabase
            // The custom_location rows are cleared before the agency rows.
            database.execSQL("DELETE FROM `custom_location`")
            database.execSQL("DELETE FROM `agency`")
            // One timestamp is shared by every agency row of this save.
            val timestamp = System.currentTimeMillis()
            // Order is the list index, so the first agency gets 0 and the third gets 2. On the
            // next step, agencies whose customLocations is null contribute no rows.
            insertionAdapter.insert(agencies.mapIndexed { order, agency -> CustomLocationAdapter.toAgencyRow(agency, order, timestamp) })
            // Kind 1 writes the custom_location rows.
            deletionAdapter.insert(agencies.flatMap { it.customLocations.orEmpty() }.map { CustomLocationAdapter.toCustomLocationRow(it) })
        })
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
