/*
 * Turns one upstream value into a new reactive source, picking the branch by the integer type
 * given at construction. The result is cast unchecked to R, so the caller's type argument must
 * match the branch's source type.
 */
package app.alerts2

import app.result.BasketResult
import co.zenbevo.android.lib.alerts.models.AlertListModel
import co.zenbevo.android.lib.alerts.models.AlertModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import refresh.AlertStateRefresher

/**
 * Type 0 re-emits a state every minute; any other type matches a fetched alert list
 * against the stored alerts.
 */
class AlertRefreshMapper<R : Any>(
    val repository: AlertRepository,
    val type: Int
) : Function<Any, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R {
        return when (type) {
            0 -> {
                val state = value as BasketResult<List<AlertModel>>
                // The first tick fires at once, so a new state is passed on without a one-minute
                // wait. Inside switchMap, each new state disposes the previous timer.
                Observable.interval(0L, 1L, TimeUnit.MINUTES)
                    .map(AlertStateRefresher(state, 20, repository))
            }
            else -> {
                val list = value as AlertListModel
                repository.matchAlerts(list.items, true)
            }
        } as R
    }
}
