package app.alerts.ui

import android.content.Intent
import android.database.Cursor
import android.os.Parcelable
import androidx.sqlite.db.SupportSQLiteDatabase
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import androidx.core.content.IntentCompat
import schema.SegmentRecord
import androidx.room.util.TableInfo.Index
import java.util.TreeMap

/**
 * Stored as a Parcelable under a fixed key; the getter sets the extras class loader first so the
 * class can be resolved when unparcelled, and yields null when the extra is absent.
 */
internal var Intent.travelTokenType: TravelTokenType?
    set(value) {
        putExtra("travel.ticketless.token_type", value as Parcelable?)
    }
    get() {
        this.setExtrasClassLoader(TravelTokenType::class.java.classLoader)
        return IntentCompat.getParcelableExtra(this, "travel.ticketless.token_type", TravelTokenType::class.java) as TravelTokenType?
    }

/**
 * Reads from the cursor's current position to the end, one SegmentRecord per row, sorted by id
 * then sequence.
 */
internal fun Cursor.readSegments(): List<SegmentRecord> {
    val idIndex = getColumnIndex("id")
    val seqIndex = getColumnIndex("seq")
    val fromColumnIndex = getColumnIndex("from")
    val toColumnIndex = getColumnIndex("to")

    return buildList {
        while (moveToNext()) {
            val id = getInt(idIndex)
            val seq = getInt(seqIndex)
            // Assigning to a non-null String makes Kotlin throw NullPointerException if a row
            // holds NULL in from or to.
            val from: String = getString(fromColumnIndex)
            val to: String = getString(toColumnIndex)
            add(SegmentRecord(id, seq, from, to))
        }
    }.sorted()

}

/**
 * Reads the columns and their sort orders of the index named [column].
 */
internal fun SupportSQLiteDatabase.readIndexInfo(column: String, unique: Boolean): Index? = query("PRAGMA index_xinfo(`$column`)").use {
    val idColumnIndex = it.getColumnIndex("seqno")
    val cidColumnIndex = it.getColumnIndex("cid")
    val nameColumnIndex = it.getColumnIndex("name")
    val ascColumnIndex = it.getColumnIndex("desc")
    if (idColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || ascColumnIndex == -1) {
        // we cannot read them so opt out.
        return null
    }
    // TreeMaps keyed by seqno return columns and orders by position in the index, whatever order
    // the rows arrive in.
    val columnsMap = TreeMap<Int, String>()
    val ordersMap = TreeMap<Int, String>()
    while (it.moveToNext()) {
        val cid = it.getInt(cidColumnIndex)
        if (cid < 0) {
            // Skip entries that do not refer to a table column
            continue
        }
        val id = it.getInt(idColumnIndex)
        val columnName = it.getString(nameColumnIndex)
        // SQLite's desc column is 1 for a descending key column and 0 otherwise.
        val order = if (it.getInt(ascColumnIndex) > 0) "DESC" else "ASC"
        columnsMap[id] = columnName
        ordersMap[id] = order
    }
    return Index(column, unique, columnsMap.values.toList(), ordersMap.values.toList())
}
