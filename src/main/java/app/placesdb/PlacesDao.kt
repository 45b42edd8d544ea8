/*
 * Keeps the places store's favourites in the Place table of a Room database, one row per place
 * keyed by placeId. Each write runs in a transaction, so a write that throws leaves the table as
 * it was. Reads build a SELECT for the given ids and hand it to RxQueries, whose callable turns
 * each cursor row into a PlaceModel through read() and toPlaceType.
 */
package app.placesdb

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.transit2.SqlStatement
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import roomrx.RxQueries
import java.util.concurrent.Callable

/** The places store's access to the Place table. */
class PlacesDao(@JvmField val database: RoomDatabase) {

    /** Empties the Place table. */
    private val deleteAll = SqlStatement(database, 24)

    /** Writes places, replacing the rows with the same ids (EntityUpsertAdapter's place kind). */
    private val upsert = app.transit2.EntityUpsertAdapter(database, this, 4)

    /**
     * The whole batch is upserted in one transaction, so if one place fails, none of the list is
     * kept.
     */
    fun insert(places: List<PlaceModel>) = database.runInTransaction(Runnable { upsert.insert(places) })

    /** Removes every stored place record. */
    fun removeAllFavouriteRecords() {
        // The statement is handed back in finally, whether or not the delete throws.
        val statement = deleteAll.acquire()
        try {
            database.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            deleteAll.release(statement)
        }
    }

    /** Deletes the places with these ids, in one transaction. */
    fun delete(placeIds: List<String>) {
        // Room throws here when this is called on the main thread, unless the database allows
        // main-thread queries.
        database.assertNotMainThread()
        val builder = StringBuilder("DELETE FROM Place WHERE placeId IN (")
        // One placeholder per id: three ids give DELETE FROM Place WHERE placeId IN (?,?,?).
        appendPlaceholders(builder, placeIds.size)
        builder.append(")")
        val statement = database.compileStatement(builder.toString())
        // SQLite arguments are 1-based, so the id at index 0 binds to argument 1.
        placeIds.forEachIndexed { i, id -> statement.bindString(i + 1, id) }
        database.beginTransaction()
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back.
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The stored places with these ids, again after every change to the Place table. */
    fun observeByIds(placeIds: List<String>): Observable<List<PlaceModel>> {
        val builder = StringBuilder("SELECT * FROM Place WHERE placeId IN (")
        appendPlaceholders(builder, placeIds.size)
        builder.append(")")
        // The query is acquired with room for exactly as many arguments as there are ids; they are
        // bound on the next line.
        val query = RoomSQLiteQuery.acquire(builder.toString(), placeIds.size)
        placeIds.forEachIndexed { i, id -> query.bindString(i + 1, id) }
        return RxQueries.createObservable(database, false, arrayOf("Place"), Callable { read(query) })
    }

    /**
     * Maps every row of the query's cursor to a PlaceModel. Region, description, type and category
     * become null for SQL NULL, and the other columns are read as they are. Column indices are
     * looked up once, so a missing column throws before any row is read.
     */
    private fun read(query: RoomSQLiteQuery): List<PlaceModel> {
        val cursor = CursorQueries.query(database, query, false)
        try {
            val placeIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "placeId")
            val nameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "name")
            val regionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "region")
            val descriptionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "description")
            val typeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "type")
            val categoryIndex = CursorColumns.getColumnIndexOrThrow(cursor, "category")
            val journeyNodeIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "journeyNodeId")
            val linksIndex = CursorColumns.getColumnIndexOrThrow(cursor, "_links")
            val latitudeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "latitude")
            val longitudeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "longitude")
            val list = ArrayList<PlaceModel>(cursor.count)
            while (cursor.moveToNext()) {
                // Latitude and longitude become one LocationModel, and _links holds a JSON array
                // of LinkModel; a string that fails to decode throws out of read.
                list.add(
                    PlaceModel(
                        id = cursor.getString(placeIdIndex),
                        location = LocationModel(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex)),
                        name = cursor.getString(nameIndex),
                        region = if (cursor.isNull(regionIndex)) null else cursor.getString(regionIndex),
                        description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex),
                        type = if (cursor.isNull(typeIndex)) null else toPlaceType(cursor.getString(typeIndex)),
                        category = if (cursor.isNull(categoryIndex)) null else cursor.getString(categoryIndex),
                        journeyNodeId = cursor.getString(journeyNodeIdIndex),
                        links = Json.decodeFromString(ListSerializer(LinkModel.serializer()), cursor.getString(linksIndex)),
                    )
                )
            }
            return list
        } finally {
            // Closing in finally frees the cursor even when a decode or an enum lookup throws.
            cursor.close()
        }
    }

    /**
     * toPlaceType matches the stored text against the enum constant names exactly, case included;
     * an unknown name throws IllegalArgumentException, which ends the whole read.
     */
    companion object {
        /** The place type is stored by constant name. */
        @JvmStatic
        fun toPlaceType(literal: String): PlaceType =
            PlaceType.entries.firstOrNull { it.name == literal }
                ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $literal")
    }
}
