/*
 * Inserts alert types through insertionAdapter. insertAll does nothing until subscribed, then
 * writes the whole list in one transaction, so a failure leaves none of it stored.
 */
package app.alerts3

import alertsdb.AlertTypeDao
import androidx.room.RoomDatabase
import app.transit2.InsertionAdapter
import io.reactivex.rxjava3.core.Completable

internal class AlertTypeDaoImpl(
    __db: RoomDatabase,
) : AlertTypeDao {

    val database: RoomDatabase = __db

    val insertionAdapter = InsertionAdapter(__db, 10)

    override fun insertAll(types: List<AlertTypeModelRoom>): Completable = Completable.fromAction {
        database.runInTransaction { insertionAdapter.insert(types) }
    }

    companion object
}
