package app.alerts.ui

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Runs the hand-written Room queries through Room's query utility. */
object CursorQueries {
    /** Runs [query] on [db]; with [maybeCopy] the result is copied out when the cursor could not hold it. */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)

    @JvmStatic
    fun queryCursor(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)
}
