package refresh

import app.alerts2.AlertRepository
import app.result.BasketResult
import co.zenbevo.android.lib.alerts.models.AlertModel
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime

/**
 * Applied on each minute tick (AlertRefreshMapper type 0): [state] with only the alerts in force at
 * the repository clock's time, those started and not yet ended.
 */
class AlertStateRefresher(
    val state: BasketResult<List<AlertModel>>,
    val type: Int,
    val repository: AlertRepository
) : Function<Long, BasketResult<List<AlertModel>>> {

    override fun apply(tick: Long): BasketResult<List<AlertModel>> {
        val now = ZonedDateTime.now(repository.clock)
        return state.map { alerts ->
            alerts.filter { !it.startDate.isAfter(now) && (it.endDate == null || it.endDate!!.isAfter(now)) }
        }
    }
}
