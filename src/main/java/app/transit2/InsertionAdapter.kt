/*
 * Turns one Room entity into one INSERT OR REPLACE row. Room takes the SQL from createQuery and
 * calls bind once for each entity it inserts, so for every kind the placeholder order in the
 * string and the indexes bound must match one to one. The kind is fixed at construction, and an
 * unknown kind throws as soon as either method runs.
 */
package app.transit2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Preference
import app.alerts3.AlertConverters
import app.alerts3.AlertModelRoom
import app.alerts3.AlertTypeModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertRouteModelRoom
import kotlinx.serialization.builtins.ListSerializer

// An insert adapter of the work database's tables; [kind] selects the table. Kind 5 is the
// preference table (a key and its long value); kinds 10 and 11 are the alerts database's alert_type
// and alert tables, their JSON columns written with AlertConverters.
class InsertionAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * With INSERT OR REPLACE, a second insert of a row whose key already exists overwrites the
     * stored row instead of failing.
     */
    override fun createQuery(): String = when (kind) {
        5 -> "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        10 -> "INSERT OR REPLACE INTO `alert_type` (`type`,`topic`,`display`) VALUES (?,?,?)"
        11 -> "INSERT OR REPLACE INTO `alert` (`alertId`,`alertType`,`title`,`routes`,`priority`,`message`,`startDate`,`startDateZone`,`endDate`,`endDateZone`,`display`,`dismissed`,`affects`,`consequence`,`reason`,`externalUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalArgumentException("InsertionAdapter kind $kind")
    }

    /**
     * Statement indexes start at 1, as SQLite numbers its parameters. An entity of the wrong class
     * for the kind fails its cast with a ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            5 -> {
                entity as Preference
                statement.bindString(1, entity.key)
                val value = entity.value
                // bindLong takes only a non-null Long, so a null value has to go through bindNull.
                if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
            }
            10 -> {
                entity as AlertTypeModelRoom
                statement.bindLong(1, entity.type.toLong())
                statement.bindString(2, entity.topic)
                bindDisplay(statement, 3, entity.display)
            }
            11 -> {
                entity as AlertModelRoom
                statement.bindString(1, entity.alertId)
                statement.bindLong(2, entity.alertType.toLong())
                statement.bindString(3, entity.title)
                // The whole routes list is written into the routes column as one JSON array
                // string, encoded through AlertConverters.json.
                statement.bindString(4, AlertConverters.json.encodeToString(ListSerializer(AlertRouteModelRoom.serializer()), entity.routes))
                bindNullable(statement, 5, entity.priority?.toLong())
                statement.bindString(6, entity.message)
                statement.bindLong(7, entity.startDate)
                statement.bindString(8, entity.startDateZone)
                bindNullable(statement, 9, entity.endDate)
                bindNullable(statement, 10, entity.endDateZone)
                bindDisplay(statement, 11, entity.display)
                // SQLite has no boolean type, so dismissed is stored as 1 or 0.
                statement.bindLong(12, if (entity.dismissed) 1L else 0L)
                bindNullable(statement, 13, entity.affects)
                bindNullable(statement, 14, entity.consequence)
                bindNullable(statement, 15, entity.reason)
                bindNullable(statement, 16, entity.externalUrl)
            }
            else -> throw IllegalArgumentException("InsertionAdapter kind $kind")
        }
    }

    /**
     * A Long is bound as an integer and any other non-null value as its toString text. For
     * example, priority arrives here as a Long and is bound as an integer, while a String is bound
     * as its own text.
     */
    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: Any?) {
        when (value) {
            null -> statement.bindNull(index)
            is Long -> statement.bindLong(index, value)
            else -> statement.bindString(index, value.toString())
        }
    }

    /**
     * A null display becomes SQL NULL; any other display is first encoded to a JSON string.
     */
    private fun bindDisplay(statement: SupportSQLiteStatement, index: Int, display: AlertDisplayModelRoom?) =
        bindNullable(statement, index, display?.let { AlertConverters.json.encodeToString(AlertDisplayModelRoom.serializer(), it) })
}
