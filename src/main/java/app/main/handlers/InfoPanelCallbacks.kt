/*
 * Implements the info panel's navigation, date-picking, tracking and selection callbacks against
 * InfoPanelActivity. Stop and trip tracking go to the ArrivalsTracker, links open through
 * UrlHelper, and pickers are shown as dialog fragments on the activity's fragment manager.
 * Outcomes the opener needs are returned by finishing the activity with a result code: 6524 with a
 * custom link URL, or 3424 with journey plan data, so the caller can tell them apart by code. A
 * picked date goes to the activity's panel view model, which Koin resolves lazily on first use.
 */
package app.main.handlers

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import app.dispatch7.DatePickerModeCallback
import app.infopanel.BaseMapViewModel
import app.infopanel.InfoPanelNavigationCallbacks
import app.infopanel.InfoPanelSelectionCallback
import app.infopanel.CustomLinkItem
import app.infopanel.ListItem
import Lk.LinkClickSource
import infopanel.VehicleDetailsStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import tickets.TicketRepository
import app.util2.DialogFragmentLauncher
import app.util2.UrlHelper
import app.viewmodel2.AppConfig
import arrivals.ArrivalsTracker
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import java.time.LocalDateTime
import java.time.ZonedDateTime
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.infoPanel.InfoPanelActivityContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

class InfoPanelCallbacks @JvmOverloads constructor(val activity: InfoPanelActivity, private val transitTracker: ArrivalsTracker, config: AppConfig, private val urlOpener: TicketRepository) : InfoPanelNavigationCallbacks, DatePickerModeCallback, VehicleDetailsStore, app.transit3.ScopedType, InfoPanelSelectionCallback {

    // Assigned by the owning activity once it has registered the stop calls result callback.
    lateinit var stopCallsResultHandler: ActivityResultLauncher<Intent>

    override fun openSignIn() {
        ActivityLauncher.startActivityForResultDefaults(null, activity, SusiActivity::class, ActivityTransition.SlideUp, ActivityTransition.SlideDown, null)
    }

    override fun showStopCalls(payload: StopCallsContract.Payload) {
        // This uses the launcher assigned by the activity; calling it before that assignment
        // throws UninitializedPropertyAccessException.
        ActivityLauncher.openStopCalls(activity, payload, stopCallsResultHandler, false)
    }

    override fun stopTracking() {
        transitTracker.stopTracking()
    }

    override fun trackNextStop(vehicleId: String) {
        // This always throws IllegalStateException, so callers of this panel must not request
        // next-stop tracking.
        throw IllegalStateException("Next stop tracking not supported")
    }

    /**
     * Tracking starts with no name, a fixed true flag and the inverted realtime flag: for example,
     * isRealTime = true passes false to the tracker.
     */
    override fun setTimeDistanceDisplay(stopId: String, routeId: String, tripId: String?, arrivalTime: ZonedDateTime, isRealTime: Boolean, icon: TicketlessTransitIcon?) {
        // The live monitoring tracks the trip's departure from the stop; without realtime it
        // follows the schedule.
        transitTracker.startTracking(stopId, tripId, null, !isRealTime, true, icon)
    }

    override fun showTimePicker() {
        DialogFragmentLauncher.show(activity.supportFragmentManager, TransitTimePickerDialogFragment::class.java, null, null)
    }

    override fun showDatePicker(mode: SingleDateMode, constraints: DatePickerConstraints) {
        val supportFragmentManager = activity.supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.addToBackStack(null)
        // The picker is added in its own back-stack transaction, so pressing back pops it. Mode
        // and constraints travel in the argument bundle for the fragment to read.
        beginTransaction.add(TransitDatePickerDialogFragment::class.java, bundleOf("PICKER_THEME_KEY" to 2132083570, "PICKER_MODE_KEY" to mode, "PICKER_CONSTRAINTS_KEY" to constraints), null)
        beginTransaction.commit()
    }

    override fun onStopSelected(stopId: String, name: String?, item_id: String?, transit_stop_id: Boolean, low_resolution_line_color: Boolean, low_resolution_icon_url: TicketlessTransitIcon) {
        // The arguments go to startTracking unchanged and in the same order.
        transitTracker.startTracking(stopId, item_id, name, transit_stop_id, low_resolution_line_color, low_resolution_icon_url)
    }

    override fun openRoute(route: TransitRouteModel) {
        ActivityLauncher.openRouteInformation(activity, route)
    }

    override fun openLink(url: String) {
        UrlHelper.openUrl(urlOpener, url, activity)
    }

    override fun closeWithCustomLink(url: String) {
        val data = Intent()
        data.putExtra("custom_link_url", url)
        // Result code 6524 marks a custom link outcome, distinct from the 3424 used for journey
        // plans, and the URL travels under custom_link_url.
        activity.setResult(6524, data)
        activity.finish()
    }

    override fun close() {
        activity.finish()
    }

    /** A tapped link of the panel goes to the screen that opened it (the panel shows links only when opened for a result). */
    override fun customLinkClick(link: ListItem, source: LinkClickSource): Any? =
        (link as? CustomLinkItem)?.let { closeWithCustomLink(it.link.url) }

    /**
     * Activating and cancelling selections need no work on this panel, so both are no-ops.
     */
    override fun activateSelections() = Unit

    override fun cancelSelections() = Unit

    /** The panel's view model (the activity's), which the time picker reads its time from. */
    private val panelViewModel: BaseMapViewModel by activity.viewModel()

    /**
     * A mode chosen in the mode dialog opens the date picker with that mode and its constraints.
     */
    override fun onModeSelected(mode: SingleDateMode, constraints: DatePickerConstraints) = showDatePicker(mode, constraints)

    /** The time picked for the arrivals. */
    override fun setDateTime(dateTime: LocalDateTime) = panelViewModel.setTime(dateTime)

    /**
     * Custom location content links open like any other panel link, through UrlHelper.
     */
    override fun onCustomLocationContentUrlClicked(url: String) = openLink(url)

    override fun openDisruptions(disruptionIds: ArrayList<*>, lineIds: List<*>, shouldNotifyTransitDataChanges: Boolean) {
        ActivityLauncher.openDisruptions(activity, disruptionIds, lineIds, shouldNotifyTransitDataChanges)
    }

    override fun returnJourneyPlan(origin: SelectNodeContract.NodeModel?, destination: SelectNodeContract.NodeModel, time: JourneyResultsContract.JourneyTime?) {
        val data = Intent()
        data.putExtra("journey_plan_data", InfoPanelActivityContract.JourneyPlanData(origin, destination, time))
        // Result code 3424 carries the origin, destination and time as one JourneyPlanData under
        // journey_plan_data; origin and time may be null.
        activity.setResult(3424, data)
        activity.finish()
    }
}
