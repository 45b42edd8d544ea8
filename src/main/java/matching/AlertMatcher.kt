package matching

import app.alerts2.AlertMappers
import app.alerts2.AlertRepository
import app.alerts3.AlertModelRoom
import co.zenbevo.android.lib.alerts.models.AlertModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Matches fetched [alerts] against the stored rows it is applied to: the fetched alerts are stored,
 * keeping the dismissed flag of a stored row with the same id; those marked deleted are removed, and
 * with [removeUnmatched] so is every stored alert the fetch no longer holds. Emits [alerts] once the
 * writes are done.
 */
internal class AlertMatcher(
    val alerts: List<AlertModel>,
    val removeUnmatched: Boolean,
    val repository: AlertRepository
) : Function<List<AlertModelRoom>, SingleSource<List<AlertModel>>> {

    override fun apply(stored: List<AlertModelRoom>): SingleSource<List<AlertModel>> {
        val dismissedIds = stored.filter { it.dismissed }.map { it.alertId }.toSet()
        val (deleted, current) = alerts.partition { it.deleted }
        val currentIds = current.map { it.alertId }.toSet()
        val unmatched = if (removeUnmatched) stored.map { it.alertId }.filterNot { it in currentIds } else emptyList()
        val removed = (deleted.map { it.alertId } + unmatched).distinct()
        val alertDao = repository.database.alertDao()
        return alertDao.insertAll(current.map { AlertMappers.toRoom(it, it.alertId in dismissedIds) })
            .andThen(if (removed.isEmpty()) Completable.complete() else alertDao.delete(removed))
            .andThen(Single.just(alerts))
    }
}
