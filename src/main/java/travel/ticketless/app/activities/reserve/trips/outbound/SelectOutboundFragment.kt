/*
 * Drives the outbound trip-selection screen from an activity-scoped view model. onCreate pushes
 * the navigation argument's trips request into the model. The subscribe hooks pair that request
 * with adapter selections, and the trips list with the selected date, and deliver both pairings on
 * the main thread. Every subscription is added to the superclass's compositeDisposable. Date picks
 * and back navigation go back to the model.
 */
package travel.ticketless.app.activities.reserve.trips.outbound

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.dispatch2.DispatchConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import outbound.OutboundCoordinator
import app.reserve.outbound.OutboundSelectionHandler
import outbound.OutboundSelectionViewModel
import app.reserve.outbound.SelectOutboundFragmentArgs
import trips.TripsAdapter
import travel.ticketless.app.activities.reserve.trips.SelectTripsFragment

class SelectOutboundFragment(
    override val adapter: TripsAdapter,
    val coordinator: OutboundCoordinator
): SelectTripsFragment() {

    private val navArgs by navArgs<SelectOutboundFragmentArgs>()
    /**
     * Koin's activityViewModel gives one instance per activity, so other fragments of the same
     * activity see the same request and trips.
     */
    private val viewModel by activityViewModel<OutboundSelectionViewModel>()

    override fun subscribeToTrips() {
        // combineLatest stays silent until both sources have emitted once. distinctUntilChanged
        // keeps an equal re-pushed request from re-running the handler.
        Observables.combineLatest(
            viewModel.tripsRequest.distinctUntilChanged(),
            adapter.tripSelections
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = OutboundSelectionHandler(this, 0))
            .let(compositeDisposable::add)
    }

    override fun subscribeToDates() {
        // Only the first date range is taken, as a Single that errors if the stream completes
        // without emitting.
        viewModel.dateRange.elementAtOrError(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = OutboundSelectionHandler(this, 1))
            .let(compositeDisposable::add)

        // Re-emits the pair whenever either the trips or the selected date changes to a different
        // value.
        Observables.combineLatest(
            viewModel.trips.distinctUntilChanged(),
            viewModel.selectedDate.distinctUntilChanged()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DispatchConsumer(3, this))
            .let(compositeDisposable::add)
    }

    override fun selectDate(time: ZonedDateTime) {
        viewModel.dateSelected.onNext(time)
    }

    override fun goBack() {
        viewModel.refreshTrips()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.tripsRequest.onNext(navArgs.tripsRequest)
    }
}
