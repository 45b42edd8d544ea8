/*
 * Lets the main screen's presenters ask the view to plan a journey, pick its date and time, and
 * open the route, location and stop-calls screens. The interface holds no state and fixes no order
 * among its calls.
 */
package app.trips

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.stopCalls.StopCallsContract

/** The main screen's journey-planning navigation: journeys, their time and the screens they open. */
interface TripsView {
    /**
     * Any of origin, destination or time may be null.
     */
    fun requestJourney(origin: SelectNodeContract.NodeModel?, destination: SelectNodeContract.NodeModel?, time: JourneyResultsContract.JourneyTime?)

    fun showDatePicker(mode: SingleDateMode, constraints: DatePickerConstraints)

    fun showTimePicker()

    fun onLocationTypeSelected(type: LocationSelectionContract.ViewState.LocationType)

    fun openRoute(route: TransitRouteModel)

    fun onStopCallsRequested(payload: StopCallsContract.Payload)
}
