/*
 * Serves AlertDao from a Room database. Reads become Observables tied to the alert table. Writes
 * become Completables that touch the database only when subscribed, and always inside a
 * transaction. insertAll and delete hand a copied list to AlertWriteTask, which uses database and
 * insertionAdapter from here. flush compiles its own UPDATE, while cleanup and deleteExpired reuse
 * the prepared statements through execute.
 */
package app.alerts3

import alertsdb.AlertDao
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import app.transit2.InsertionAdapter
import app.transit2.SqlStatement
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import roomrx.RxQueries

internal class AlertDaoImpl(
    __db: RoomDatabase,
) : AlertDao {

    val database: RoomDatabase = __db

    val insertionAdapter = InsertionAdapter(__db, 11)

    val clearAdapter: SqlStatement

    val updateAdapter: SqlStatement

    init {
        // Built but not kept.
        SqlStatement(__db, 27)
        clearAdapter = SqlStatement(__db, 28)
        updateAdapter = SqlStatement(__db, 29)
    }

    override fun all(): Observable<List<AlertModelRoom>> = observe("SELECT * FROM alert", 2)

    override fun undismissed(): Observable<List<AlertModelRoom>> = observe("SELECT * FROM alert WHERE dismissed = 0", 1)

    /**
     * Type 0 makes AlertQueryTask return the first column of the first row as an Int, or 0 if
     * there is no row.
     */
    override fun allDismissed(): Observable<Int> = observe("SELECT COUNT(*) FROM alert WHERE dismissed = 1", 0)

    override fun insertAll(alerts: List<AlertModelRoom>): Completable = Completable.fromCallable(AlertWriteTask(this, ArrayList(alerts)))

    /**
     * Putting the list first selects AlertWriteTask's delete constructor, while insertAll's order
     * selects insert.
     */
    override fun delete(alertIds: List<String>): Completable = Completable.fromCallable(AlertWriteTask(ArrayList(alertIds), this))

    override fun flush(alertIds: Collection<String>): Completable = Completable.fromAction {
        // One placeholder per id, bound in order.
        val sql = buildString {
            append("UPDATE alert SET dismissed = 1 WHERE alertId in (")
            appendPlaceholders(this, alertIds.size)
            append(")")
        }
        val statement = database.compileStatement(sql)
        // Ids bind from index 1, so ["a", "b"] fill the two placeholders in that order.
        alertIds.forEachIndexed { i, id -> statement.bindString(i + 1, id) }
        database.runInTransaction { statement.executeUpdateDelete() }
    }

    override fun cleanup(): Completable = Completable.fromAction { execute(clearAdapter, null) }

    /**
     * now is bound as a long to updateAdapter's one placeholder.
     */
    override fun deleteExpired(now: Long): Completable = Completable.fromAction { execute(updateAdapter, now) }

    /** Runs a stored statement in a transaction, with [value] bound to its one placeholder if it has one. */
    private fun execute(adapter: SharedSQLiteStatement, value: Long?) {
        val statement = adapter.acquire()
        if (value != null) statement.bindLong(1, value)
        try {
            database.runInTransaction { statement.executeUpdateDelete() }
        } finally {
            // Released in finally so the shared statement goes back to its adapter even if the
            // update throws.
            adapter.release(statement)
        }
    }

    /** The rows (or count) [sql] reads, again whenever the alert table changes. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> observe(sql: String, type: Int): Observable<T> =
        RxQueries.createObservable(database, false, arrayOf("alert"), AlertQueryTask(this, RoomSQLiteQuery.acquire(sql, 0), type)) as Observable<T>

    companion object
}
