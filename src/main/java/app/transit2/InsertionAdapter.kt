package app.transit2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Preference

// An insert adapter of the work database's tables; [kind] selects the table. Kind 5 is the
// preference table (a key and its long value).
class InsertionAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        5 -> "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        else -> throw IllegalArgumentException("InsertionAdapter kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            5 -> {
                entity as Preference
                statement.bindString(1, entity.key)
                val value = entity.value
                if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
            }
            else -> throw IllegalArgumentException("InsertionAdapter kind $kind")
        }
    }
}
