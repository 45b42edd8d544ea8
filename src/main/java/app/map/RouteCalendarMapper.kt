/*
 * Combines a route model with a calendar-list outcome into a map Route, stores that route in the
 * view model's state and returns it wrapped in an Optional. Stops and polyline points from all
 * calendars are concatenated in calendar order. An outcome with no data yields an empty Optional
 * and clears the route in the state.
 */
package app.map

import app.util2.ThemeColors2
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import io.reactivex.rxjava3.functions.BiFunction
import outcome.Outcome
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop
import java.util.Optional

class RouteCalendarMapper(val viewModel: RouteInformationViewModel) : BiFunction<Any, Any, Any> {

    override fun apply(t1: Any, t2: Any): Any {
        val routeModel = t1 as TransitRouteModel
        // A null payload takes the else branch, so route becomes null rather than an empty route.
        val calendarList = (t2 as Outcome<*>).data() as TransitRouteCalendarListModel?
        val route: Route?
        if (calendarList != null) {
            val calendars = calendarList.calendars
            // Each calendar contributes its stops once per stop id
            val stops = calendars.flatMap { calendar ->
                calendar.stops.distinctBy { it.stopId }.map { Stop.CalendarStop(it) }
            }
            val color = routeModel.lineColorHexCode?.let { ThemeColors2.parseColorOrNull(it) }
            val pathPoints = calendars.flatMap { it.polylines }
            route = Route(stops, null, pathPoints, color)
        } else {
            route = null
        }
        val optional = Optional.ofNullable(route)
        val state = viewModel.state
        // This is a compare-and-set retry loop. If another writer replaces the state between the
        // read and the write, the copy is rebuilt from the newer value, so that update is not
        // overwritten.
        do {
            val current = state.value
            val newState = (current as RouteInfoState).copy(route = optional.orElse(null))
        } while (!state.compareAndSet(current, newState))
        return optional
    }
}
