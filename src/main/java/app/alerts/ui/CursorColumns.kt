package app.alerts.ui

import android.database.Cursor
import androidx.room.util.getColumnIndex as roomColumnIndex
import androidx.room.util.getColumnIndexOrThrow as roomColumnIndexOrThrow

/** Column lookups of the hand-written Room queries, through Room's cursor utilities. */
object CursorColumns {
    /** The index of [name]; throws IllegalArgumentException when the cursor has no such column. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = roomColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = roomColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun columnIndexOf(cursor: Cursor, name: String): Int = roomColumnIndexOrThrow(cursor, name)

    /** The index of [name], or -1 when the cursor has no such column. */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = roomColumnIndex(cursor, name)
}
