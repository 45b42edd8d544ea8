/*
 * Pairs an optional route with its timetable state and its alerts state, all of them with
 * defaults.
 */
package app.map

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

data class ViewState(
    val route: TransitRouteModel? = null,
    val timetables: Timetables = Timetables(),
    val alerts: AlertsState? = AlertsState(),
)
