/*
 * Turns the reservation flow's coordinator callbacks into navigation on the activity's host nav
 * controller and into writes to the ReserveViewModel's subjects. The view model and nav controller
 * are looked up again on each access, never kept. Search form steps go through navigateFromForm,
 * which navigates only while the map fragment is the current destination. The date picker's result
 * comes back through onFragmentResult into dateModeSubject, which the next onSelectDate reads.
 * Several callbacks are left empty and do nothing.
 */
package app.main.handlers

import Al.RouteCoordinator
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveViewModel
import app.settings.AppSettingsProvider
import app.settings.reservationSettings
import bundles.BundleFactory
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import datacollection.DataCollectionCoordinator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import passengerselection.PassengersCoordinator
import support.Clocks as TimeUtils
import java.time.temporal.ChronoUnit
import java.util.Optional
import yl.ShowSelectOutboundArgs
import androidx.navigation.Navigation
import app.reserve.outbound.ShowConfirmation
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import journeys.TripsCoordinator
import app.util.DestinationCoordinator
import confirmation.AgencyNoticeModel
import originnav.OriginCoordinator
import outbound.OutboundCoordinator
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * Navigation of the reservation flow's screens, done on the hosting [activity].
 */
class DataCollectionBinding(val activity: ReserveActivity) :
    RouteCoordinator, OriginCoordinator, DestinationCoordinator, OutboundCoordinator, AgencyNoticeModel,
    TripsCoordinator, DataCollectionCoordinator, PassengersCoordinator {

    /**
     * Resolved on every read, and the activity's view model must be a ReserveViewModel, or the
     * cast throws a ClassCastException.
     */
    private val viewModel get() = activity.getViewModel<ReserveBaseViewModel>() as ReserveViewModel

    /**
     * Looked up on every read from the R.id.host view, so it can only be read once the activity's
     * content holding that host has been set.
     */
    private val navController get() = Navigation.findNavController(activity, R.id.host)

    /** The search form's steps open only from the form, so a second tap does not navigate twice. */
    private fun navigateFromForm(actionId: Int, arguments: Bundle? = null) {
        // If the current destination is null or any other screen, the call is dropped without an
        // error.
        if (navController.currentDestination?.id == R.id.mapFragment) navController.navigate(actionId, arguments)
    }

    override fun onFragmentResult(result: Bundle) {
        // The bundle needs the class loader that loaded DatePickerMode before it can unparcel that
        // type.
        result.classLoader = DatePickerMode::class.java.classLoader
        // A missing or wrongly typed value gives null, and nothing is emitted.
        BundleCompat.getParcelable(result, "PICKER_RESULT_KEY", DatePickerMode::class.java)?.let { viewModel.dateModeSubject.onNext(it) }
    }

    /**
     * These three callbacks (also requestTripIfAdded and onChangeModeTapped) have no effect in
     * this flow.
     */
    override fun onTimeMachineEnabled() {}

    override fun requestTripIfAdded() {}

    /** The stops are those of the chosen route: without one, the route is picked first. */
    override fun onStopsTapped() = navigateFromForm(
        if (viewModel.routeSubject.value?.isPresent == true) R.id.action_show_select_origin else R.id.action_show_select_route
    )

    override fun onSelectDate() {
        // dateModeSubject must already hold a DatePickerMode, because a null value or another type
        // makes this cast throw.
        val mode = viewModel.dateModeSubject.value as DatePickerMode<*>
        val settings = activity.scope.get<AppSettingsProvider>().reservationSettings()
        // Both bounds come from the view model's clock. For example, minDaysAhead 1 and
        // maxDaysAhead 20 give a window of days 1 to 20 from today.
        val minDate = TimeUtils.now(viewModel.clock).plusDays(settings.minDaysAhead().toLong())
        val maxDate = TimeUtils.now(viewModel.clock).plusDays(settings.maxDaysAhead().toLong())
        // For example, from the 5th to the 25th of one month there are 0 whole months, so the last
        // month is moved one month later. From the 5th of one month to the 10th of the next there
        // is 1 whole month, and it is not moved.
        val monthsBetween = ChronoUnit.MONTHS.between(minDate, maxDate)
        // The first and third arguments both use minDate's month. Only DatePickerValidator gets
        // the exact day bounds.
        val constraints = DatePickerConstraints(
            DatePickerMonth(minDate),
            DatePickerMonth(maxDate.plusMonths(if (monthsBetween in 0L until 1L) 1L else 0L)),
            DatePickerMonth(minDate),
            DatePickerValidator(minDate, maxDate)
        )
        // A RangeDateMode opens the range picker and any other mode opens the single date picker.
        // The theme key carries a fixed style resource id.
        navigateFromForm(
            if (mode is RangeDateMode) R.id.action_show_select_range_date else R.id.action_show_select_single_date,
            BundleFactory.of("PICKER_THEME_KEY" to 2132083570, "PICKER_MODE_KEY" to mode, "PICKER_CONSTRAINTS_KEY" to constraints)
        )
    }

    /**
     * Opens the passenger selection action, behind the same map-fragment guard as the other form
     * steps.
     */
    override fun onSelectTime() = navigateFromForm(R.id.action_show_select_passengers)

    override fun onChangeModeTapped() {}

    /**
     * Writes to the view model without navigating, so the form guard does not apply.
     */
    override fun savePassengers(passengers: List<ReservationPassengerModel>) = viewModel.passengersSubject.onNext(passengers)

    /** The complete request (route, stops, times and passengers) opens the outbound trips from the form. */
    override fun onShowTripsUi() {
        // Blocks the calling thread until tripsRequestObservable emits its first value.
        val request = viewModel.tripsRequestObservable.blockingFirst() as Optional<*>
        // An incomplete request is an empty Optional and leaves the screen unchanged.
        if (!request.isPresent) return
        // Pops back to the map fragment and keeps it, so navigateFromForm's guard passes even when
        // this is called from a deeper screen.
        navController.popBackStack(R.id.mapFragment, false)
        val directions = ShowSelectOutboundArgs(request.get() as TripsRequest)
        navigateFromForm(directions.actionId, directions.arguments)
    }

    /** Both legs chosen: on to the confirmation, with the inbound trip beside the outbound one. */
    override fun onTripsSelected(request: TripsRequest, outboundTrip: ReservableTripModel, inboundTrip: ReservableTripModel) {
        // The outbound trip goes into the generated arguments. The inbound trip is then added to
        // the same bundle under its own key.
        val directions = ShowConfirmation(request.passengers.toTypedArray(), outboundTrip)
        val arguments = directions.arguments
        // The inbound trip must be Parcelable, or this cast throws.
        arguments.putParcelable("inboundTrip", inboundTrip as Parcelable)
        // Navigates directly, without the map-fragment guard, because this callback comes from the
        // trips screen, not the form.
        Navigation.findNavController(activity, R.id.host).navigate(directions.actionId, arguments)
    }
}
