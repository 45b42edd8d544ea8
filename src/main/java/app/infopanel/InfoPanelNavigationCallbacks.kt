package app.infopanel

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import java.time.ZonedDateTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * The navigation the info panel and its arrivals list ask of the screen that hosts them (the info
 * panel activity's InfoPanelCallbacks): sign-in, stop calls, live tracking, pickers, links and the
 * results it hands back.
 */
interface InfoPanelNavigationCallbacks {
    fun openSignIn()

    fun showStopCalls(payload: StopCallsContract.Payload)

    fun stopTracking()

    fun trackNextStop(vehicleId: String)

    /** Shows the time to and distance from the arrival of [routeId] (trip [tripId]) at [stopId] while it is tracked. */
    fun setTimeDistanceDisplay(
        stopId: String,
        routeId: String,
        tripId: String?,
        arrivalTime: ZonedDateTime,
        isRealTime: Boolean,
        icon: TicketlessTransitIcon?,
    )

    fun showTimePicker()

    fun showDatePicker(mode: SingleDateMode, constraints: DatePickerConstraints)

    fun onStopSelected(
        stopId: String,
        name: String?,
        item_id: String?,
        transit_stop_id: Boolean,
        low_resolution_line_color: Boolean,
        low_resolution_icon_url: TicketlessTransitIcon,
    )

    fun openRoute(route: TransitRouteModel)

    fun openLink(url: String)

    fun closeWithCustomLink(url: String)

    fun openDisruptions(disruptionIds: ArrayList<*>, lineIds: List<*>, shouldNotifyTransitDataChanges: Boolean)

    fun returnJourneyPlan(
        origin: SelectNodeContract.NodeModel?,
        destination: SelectNodeContract.NodeModel,
        time: JourneyResultsContract.JourneyTime?,
    )

    /** Closes the panel. */
    fun close()
}
