/*
 * The defaults form the initial state that AlertsStateCombiner returns when no outcome exists yet:
 * busy, with no error, route or alerts, and zero dismissed.
 */
package app.alerts.viewmodel

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

data class ViewState(
    val busy: Boolean = true,
    val error: Throwable? = null,
    val route: TransitRouteModel? = null,
    val alerts: List<Alert> = emptyList(),
    val dismissedAlertsCount: Int = 0,
)
