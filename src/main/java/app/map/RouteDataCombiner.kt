package app.map

import app.dispatch3.DispatchFunction
import app.result.BasketResult
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.functions.Function7
import java.util.Optional
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

/**
 * Combines the route information screen's inputs: the timetables (route, calendars, direction and
 * day), the screen state (route, timetables, alerts and the inputs that redraw it) and a loaded
 * stop's arrivals with the stop selected on the map.
 */
class RouteDataCombiner(val viewModel: RouteInformationViewModel) :
    Function4<Any, Any, Any, Any, Timetables>,
    Function7<Any, Any, Any, Any, Any, Any, Any, ViewState>,
    Function<Any, Pair<TransitStopModel, TransitStopArrivalListModel>> {

    /** One row per trip of the calendars running on the selected day, one column per stop. */
    override fun apply(route: Any, calendars: Any, direction: Any, date: Any): Timetables {
        route as TransitRouteModel
        val outcome = calendars as BasketResult<*>
        val calendarList = outcome.data as TransitRouteCalendarListModel?
        val running = calendarList?.let { DispatchFunction(viewModel, 4, date).invoke(it) as TransitRouteCalendarListModel }
        val stops = running?.calendars?.flatMap { it.stops }?.distinctBy { it.stopId } ?: emptyList()
        // A trip that does not call at a stop leaves that column empty.
        val trips = running?.calendars?.flatMap { it.trips }?.map { trip ->
            Trip(
                route.lineName,
                route.lineColorHexCode,
                route.lineTextColorHexCode,
                stops.map { stop -> trip.stopCalls.firstOrNull { it.stopId == stop.stopId }?.departureTime?.toLocalTime() },
            )
        } ?: emptyList()
        return Timetables(
            busy = outcome is BasketResult.LoadingState<*>,
            direction = direction as TransitStopDirectionModel,
            dateSelection = date as DateSelection,
            stopNames = stops.map { it.name },
            trips = trips,
            origin = calendarList?.origin,
            destination = calendarList?.destination,
            lineColorHexCode = route.lineColorHexCode,
        )
    }

    /**
     * The marker, stop, vehicles and accessibility inputs only make the state emit again; the alerts
     * are the route's state from its loader (an empty Optional while the client is not ready).
     */
    override fun apply(
        route: Any,
        timetables: Any,
        alerts: Any,
        marker: Any,
        stop: Any,
        vehicles: Any,
        accessibilityMode: Any,
    ): ViewState {
        val alertsResult = (alerts as Optional<*>).orElse(null) as BasketResult<*>?
        return ViewState(
            route = route as TransitRouteModel,
            timetables = timetables as Timetables,
            alerts = alertsResult?.let {
                AlertsState(
                    busy = it is BasketResult.LoadingState<*>,
                    // The alert cards take the alerts screen's rows (AlertsContract.Model.Alert), as its combiner makes them.
                    items = app.alerts.viewmodel.AlertsStateCombiner.apply(alerts, Optional.empty<Any>(), 0).alerts,
                )
            } ?: AlertsState(),
        )
    }

    /** The stop the marker holds (set just before its arrivals load) with those arrivals. */
    override fun apply(arrivals: Any): Pair<TransitStopModel, TransitStopArrivalListModel> {
        val marker = viewModel.markerSubject.value!!.get() as Pair<*, *>
        return Pair(marker.second as TransitStopModel, arrivals as TransitStopArrivalListModel)
    }
}
