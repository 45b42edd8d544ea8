package app.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

// type 0: delegate binds the query program, any other type: delegate creates the cursor.
class DelegatingCursorFactory(val type: Int, val delegate: Any) : SQLiteDatabase.CursorFactory {

    /**
     * For type 0 the query must not be null, because it throws otherwise. The delegate binds its
     * arguments before a plain SQLiteCursor is returned.
     */
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        return when (type) {
            0 -> {
                val callback = delegate as SupportSQLiteQuery
                val binder = SqliteProgramBinder(query!!)

                // Let the query bind its arguments to the program.
                callback.bindTo(binder)

                return SQLiteCursor(masterQuery, editTable, query)
            }

            else -> {
                (delegate as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, *>).invoke(db, masterQuery, editTable, query) as Cursor
            }
        }
    }
}
