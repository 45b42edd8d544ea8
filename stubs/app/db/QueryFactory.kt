package app.db

import androidx.room.RoomSQLiteQuery

/* Room's RoomSQLiteQuery.acquire as the merged code names it (minified, the argument count first). */
object QueryFactory {
    @JvmStatic
    fun acquire(argumentCount: Int, query: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(query, argumentCount)
}
