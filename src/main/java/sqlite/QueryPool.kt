package sqlite

import androidx.room.RoomSQLiteQuery

/** Takes pooled Room queries. */
object QueryPool {
    /** A pooled query for [sql] with [argCount] "?" placeholders. */
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
