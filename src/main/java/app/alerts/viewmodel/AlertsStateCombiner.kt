/*
 * Turns the latest alert-load outcome, selected route and dismissed count from a three-way combine
 * into one ViewState. The inputs arrive untyped and are cast, so a value of the wrong type throws
 * ClassCastException.
 */
package app.alerts.viewmodel

import app.result.BasketResult.LoadingState
import app.basket.Outcome
import app.util2.ResultUtils
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

object AlertsStateCombiner : Function3<Any, Any, Any, ViewState> {

    override fun apply(first: Any, second: Any, third: Any): ViewState {
        val optionalAlerts = first as Optional<*>
        val optionalRoute = second as Optional<*>
        val dismissed = third as Int
        // An empty Optional gives the default ViewState, which reports busy with no alerts.
        val outcome = optionalAlerts.orElse(null) as Outcome<*>?
        val value = if (outcome != null) {
            val busy = outcome is LoadingState<*>
            val error = ResultUtils.getThrowable(outcome)
            val route = optionalRoute.orElse(null) as TransitRouteModel?
            val alerts = (outcome.data as List<AlertModel>?)
                ?.sortedWith(AlertComparator)
                ?.map { Alert(it.alertId, it.startDate, it.endDate, it.title, it.priority ?: AlertPriority.Medium, it.message, it.externalUrl, it.routes.map { it.routeName }) }
                ?: emptyList()
            // The alerts were sorted as models before mapping to Alert, so the list keeps
            // AlertComparator's order, with a missing priority shown as Medium just as the
            // comparator ranks it; null data gives an empty list.
            ViewState(busy, error, route, alerts, dismissed)
        } else ViewState()
        return value
    }
}
