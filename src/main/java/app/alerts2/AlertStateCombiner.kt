/*
 * Supplies steps that AlertRepository plugs into its streams. The two-argument form builds the
 * BasketResult that callers see. The one-argument form writes to Room first and then re-emits its
 * input unchanged, so the chain keeps its value.
 */
package app.alerts2

import app.alerts3.AlertTypeModelRoom as AlertTypeRoom
import app.result.BasketResult
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.ErrorState as AlertsError
import app.result.BasketResult.LoadingState
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertTypeListModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import extensions.zonedDateTimeNow
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Combines stored alerts with the sync state, and as a [Function] either stores fetched
 * alert types (type 1) or removes expired alerts (any other type).
 */
class AlertStateCombiner<R : Any>(
    val repository: AlertRepository,
    val type: Int
) : BiFunction<List<AlertModel>, AlertState, BasketResult<List<AlertModel>>>, Function<Any, R> {

    /**
     * For BillingResults and ErrorState the stored list is passed only if alerts were synced
     * before; otherwise null is passed. For example, a first sync over an empty database yields
     * LoadingState(null), while LoadedState always carries the list.
     */
    override fun apply(list: List<AlertModel>, state: AlertState): BasketResult<List<AlertModel>> {
        return when (state) {
            is BillingResults -> LoadingState(
                list.takeIf { AlertRepository.isAlertsSynced(repository.preferences.getStore(StoreType.GLOBAL)) }
            )
            is LoadedState -> AlertsLoading(list)
            is ErrorState -> AlertsError(
                list.takeIf { AlertRepository.isAlertsSynced(repository.preferences.getStore(StoreType.GLOBAL)) },
                state.cause
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R {
        return when (type) {
            1 -> {
                val alertTypes = value as AlertTypeListModel
                val alertTypeDao = repository.database.alertTypeDao()
                val types = alertTypes.items
                // Each fetched type becomes one Room row; a null display stays null instead of
                // being mapped.
                val rooms = types.map { m ->
                    AlertTypeRoom(
                        AlertMappers.toRoomType(m.type),
                        m.topic,
                        m.display?.let { AlertMappers.toRoom(it) }
                    )
                }
                // The fetched list is emitted only after insertAll completes; an insert error ends
                // the chain with that error instead.
                alertTypeDao.insertAll(rooms)
                    .andThen(Single.just(types))
            }
            else -> {
                // The incoming list is not changed; it is only re-emitted after the delete.
                val alerts = value as List<*>
                val alertDao = repository.database.alertDao()
                // The cutoff is epoch milliseconds from the repository's Clock, passed to
                // deleteExpired.
                val now = zonedDateTimeNow(repository.clock).toInstant().toEpochMilli()
                alertDao.deleteExpired(now)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .andThen(Single.just(alerts))
            }
        } as R
    }

}
