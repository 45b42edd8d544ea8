/*
 * Handles the route information screen's map and panel callbacks on RouteInformationActivity. Back
 * first pops the navigation graph hosted on the activity's content view and leaves through the
 * back dispatcher only when there is nothing to pop. A chosen date mode opens
 * TransitDatePickerDialogFragment in a back-stacked fragment transaction, with the picker's theme,
 * mode and constraints as its arguments.
 */
package app.main.handlers

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import co.zenbevo.android.lib.alerts.models.AlertModel
import app.map.MapContract
import infopanel.VehicleDetailsStore
import tickets.TicketRepository
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import java.time.LocalDateTime
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

class RouteInformationListener(
    val activity: RouteInformationActivity,
    val host: TicketRepository
) : MapContract, VehicleDetailsStore {

    fun handleBack() {
        // A NavController must be attached to the content view; without one, findNavController
        // throws IllegalStateException.
        val navController = activity.findNavController(android.R.id.content)

        // navigateUp returns false at the graph's start destination, and only then is the
        // activity's own back handling run.
        if (!navController.navigateUp()) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    fun openStopCalls(payload: StopCallsContract.Payload?) {
    }

    fun openUrl(url: String) {
    }

    fun openSearch() {
    }

    fun closePanel() {
    }

    fun openSettings() {
    }

    override fun onModeSelected(mode: SingleDateMode?, constraints: DatePickerConstraints?) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null) // add transaction to backstack so that we can press back button to close the TimePicker

        // bundleOf accepts the nullable mode and constraints and stores null under the key when
        // one is absent.
        val args = bundleOf(
            "PICKER_THEME_KEY" to R.style.ThemeOverlay_DatePickerDialog,
            "PICKER_MODE_KEY" to mode,
            "PICKER_CONSTRAINTS_KEY" to constraints,
        )
        // No container id and a null tag: the fragment manager creates the picker from its class
        // with these arguments when the transaction runs.
        transaction.add(
            TransitDatePickerDialogFragment::class.java,
            args,
            null,
        )
        // commit is asynchronous and throws IllegalStateException if the activity's state has
        // already been saved.
        transaction.commit()
    }

    // No time picker opens on the route screen: the timetable's day comes from the date picker.
    override fun setDateTime(dateTime: LocalDateTime) {
    }

    fun openVehicle(vehicleId: String) {
    }

    fun openLink(url: String) {
    }

    /** A custom location's link opens as the screen's other links do (here: not at all). */
    override fun onCustomLocationContentUrlClicked(url: String) = openLink(url)

    fun openDisruptions(alerts: ArrayList<AlertModel>?, titles: List<String>?, isTransitAware: Boolean) {
    }

    fun openStop(
        stopId: String,
        name: String?,
        code: String?,
        isStartPoint: Boolean,
        isEndPoint: Boolean,
        dropOffPickup: TicketlessTransitIcon?
    ) {
    }

    fun openJourneyResults(
        startNodeModel: SelectNodeContract.NodeModel?,
        endNodeModel: SelectNodeContract.NodeModel?,
        departArriveModel: JourneyResultsContract.JourneyTime?
    ) {
    }
}
