package app.alerts3

import O7.InsertionAdapter
import O7.SqlStatement
import p3.RoomDatabase

/**
 * Holds the database, an insertion adapter and two stored statements, all built on the same
 * database.
 */
class AlertDaoImpl(
    __db: RoomDatabase,
) {

    val database: RoomDatabase = __db

    val insertionAdapter = InsertionAdapter(__db, 11)

    val clearAdapter: SqlStatement

    val updateAdapter: SqlStatement

    init {
        // Built but not kept.
        SqlStatement(__db, 27)
        // Both stored statements use this DAO's database.
        clearAdapter = SqlStatement(__db, 28)
        updateAdapter = SqlStatement(__db, 29)
    }

    companion object
}
