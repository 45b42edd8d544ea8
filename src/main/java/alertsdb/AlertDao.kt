package alertsdb

import app.alerts3.AlertModelRoom
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The alert table of the alerts database (co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase);
 * the Observables emit again whenever the table changes.
 */
internal interface AlertDao {
    /** Every stored alert. */
    fun all(): Observable<List<AlertModelRoom>>

    /** The alerts the user has not dismissed. */
    fun undismissed(): Observable<List<AlertModelRoom>>

    /** How many alerts the user has dismissed. */
    fun allDismissed(): Observable<Int>

    /** Stores these alerts, replacing stored ones with the same id. */
    fun insertAll(alerts: List<AlertModelRoom>): Completable

    /** Deletes the alerts with these ids. */
    fun delete(alertIds: List<String>): Completable

    /** Marks the alerts with these ids dismissed. */
    fun flush(alertIds: Collection<String>): Completable

    /** Marks every alert not dismissed again. */
    fun cleanup(): Completable

    /** Deletes the alerts whose end date is before [now] (epoch milliseconds). */
    fun deleteExpired(now: Long): Completable
}
