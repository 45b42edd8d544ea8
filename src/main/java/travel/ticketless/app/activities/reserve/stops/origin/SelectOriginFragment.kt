/*
 * Lets the user pick an origin stop and then move on to destination selection with that stop.
 * onCreate calls observeStops once per fragment instance, which disposes any earlier origin
 * request on the shared view model, posts a loading state, and runs the first distinct route value
 * through two flat-map steps on the IO scheduler into result handlers. loadStops binds
 * stopsLiveData to the view lifecycle.
 */
package travel.ticketless.app.activities.reserve.stops.origin

import android.os.Bundle
import androidx.navigation.Navigation
import app.payment.paypal.ValueCallback
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import app.main.handlers.DataCollectionBinding
import app.dispatch.LambdaDispatcher
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.alerts.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import originnav.OriginCoordinator
import originnav.SelectStopAction
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveResultHandler
import app.reserve2.ReserveViewModel
import app.reserve2.TripsRequestCombiner
import app.result.BasketResult
import evdevel.StopsAdapter2
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.stops.EvdeVelFragment

/**
 * Allows the user to select a reservable origin stop.
 */
class SelectOriginFragment(
    private val coordinator: OriginCoordinator,
    private val adapter: StopsAdapter2
) : EvdeVelFragment() {
    /**
     * Shared with the destination screen through the activity; each use casts it to
     * ReserveViewModel.
     */
    private val viewModel by activityViewModel<ReserveBaseViewModel>()

    override fun loadStops() {
        (viewModel as ReserveViewModel).stopsLiveData.observe(
            viewLifecycleOwner, CallbackObserver(
                3, LambdaDispatcher(3, this)
            )
        )
    }

    /**
     * Requests the origin stops from the view model.
     */
    override fun observeStops() {
        val reserveViewModel = viewModel as ReserveViewModel
        // Disposing first leaves at most one origin request stored in stopDisposable.
        reserveViewModel.stopDisposable?.dispose()
        reserveViewModel.stopsLiveData.postValue(BasketResult.LoadingState(null))
        val changed = reserveViewModel.routeSubject.distinctUntilChanged()
        // Takes only the first distinct route value; later route changes do not restart the
        // request.
        val single = ObservableElementAtSingle(changed, 0L, null)
        val scheduler = Schedulers.io()
        val on = single.subscribeOn(scheduler).observeOn(scheduler)
        // Uses optionalSingle, where the destination request uses optionalSingleAlt.
        val map = SingleFlatMap(on, TripsRequestCombiner.optionalSingle as Function<Any, SingleSource<Any>>)
        reserveViewModel.stopDisposable =
            SingleFlatMap(map, ValueCallback(13, reserveViewModel)).subscribeBy(
                ReserveResultHandler(reserveViewModel, 2),
                ReserveResultHandler(reserveViewModel, 3)
            )
    }

    override fun getAdapter() = adapter

    /**
     * The guard drops a second selection once navigation has left this screen, so the action is
     * never fired from another destination.
     */
    override fun onStopSelected(stop: ReservableStopModel) {
        with(coordinator as DataCollectionBinding) {
            with(Navigation.findNavController(activity, R.id.host)) {
                // Navigate only while the origin selection is the current destination
                if (currentDestination?.id == R.id.selectOriginFragment) {
                    navigate(SelectStopAction(stop))
                }
            }
        }
    }

    /**
     * Called in onCreate, not onResume, so returning to this screen reuses the loaded stops rather
     * than requesting them again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeStops()
    }
}
