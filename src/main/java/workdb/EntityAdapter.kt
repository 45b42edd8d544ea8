package workdb

import androidx.room.RoomDatabase

/** The insertion adapter of one entity table of [database]; [table] tells which. */
class EntityAdapter(val database: RoomDatabase, val table: Int)
