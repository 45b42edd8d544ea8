package app.alerts3

import O7.InsertionAdapter
import p3.RoomDatabase

class AlertTypeDaoImpl(
    __db: RoomDatabase,
) {

    val database: RoomDatabase = __db

    /**
     * Built on the same database this DAO holds.
     */
    val insertionAdapter = InsertionAdapter(__db, 10)

    companion object
}
