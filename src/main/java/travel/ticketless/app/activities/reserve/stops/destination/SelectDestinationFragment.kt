/*
 * Lets the user pick a destination stop for the origin carried in the navigation arguments, using
 * the activity-scoped view model shared with the other reservation screens. Each onResume calls
 * observeStops, which drops any earlier destination request kept on the view model, posts a
 * loading state, and takes the first distinct route value through two flat-map steps on the IO
 * scheduler into result handlers. loadStops binds destinationStopsLiveData to the view lifecycle.
 * Picking a stop publishes the origin and destination pair and pops back to the map screen.
 */
package travel.ticketless.app.activities.reserve.stops.destination

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import app.main.handlers.DataCollectionBinding
import app.util.DestinationCoordinator
import app.util.DestinationNavArgs
import app.util.FragmentCallback
import services.LoggingService
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import kotlin.Pair
import app.alerts.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveResultHandler
import app.reserve2.ReserveViewModel
import app.reserve2.TripsRequestCombiner
import app.result.BasketResult
import evdevel.StopsAdapter2
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.stops.EvdeVelFragment

/**
 * Allows the user to select a reservable destination stop.
 *
 * The origin must be added as an argument to the fragment arguments.
 */
class SelectDestinationFragment(
    private val coordinator: DestinationCoordinator,
    private val adapter: StopsAdapter2
) : EvdeVelFragment() {
    /**
     * Read lazily from the fragment arguments; observeStops and onStopSelected both take the
     * origin from here.
     */
    val navArgs by navArgs<DestinationNavArgs>()

    /**
     * When set, the next call to [onCreateAnimation] loads the custom animation.
     * This must be cleared after use.
     */
    var pendingExitAnimation = false

    /**
     * Scoped to the activity, so every use casts it to ReserveViewModel and throws
     * ClassCastException if the activity holds another subclass.
     */
    private val viewModel by activityViewModel<ReserveBaseViewModel>()

    /**
     * Tied to viewLifecycleOwner, so the observer goes away with the view and is not stacked on
     * the old lifecycle when the view is recreated.
     */
    override fun loadStops() {
        (viewModel as ReserveViewModel).destinationStopsLiveData.observe(
            viewLifecycleOwner,
            CallbackObserver(2, FragmentCallback(this, 1))
        )
    }

    /**
     * Requests the destination stops for the origin from the view model.
     */
    override fun observeStops() {
        val reserveViewModel = viewModel as ReserveViewModel
        val origin = navArgs.origin
        // observeStops runs on every resume, so the previous subscription is disposed first to
        // keep a single request alive.
        reserveViewModel.destinationStopsDisposable?.dispose()
        // postValue queues the loading state for the main thread, so observers get it before any
        // later result.
        reserveViewModel.destinationStopsLiveData.postValue(BasketResult.LoadingState(null))
        val changed = reserveViewModel.routeSubject.distinctUntilChanged()
        // Index 0 with no default item: the single takes the first distinct route and ends, and it
        // errors if the route stream completes empty.
        val single = ObservableElementAtSingle(changed, 0L, null)
        val scheduler = Schedulers.io()
        // Subscription and downstream steps both run on the IO scheduler, so the flat-map steps
        // and handlers run off the main thread.
        val on = single.subscribeOn(scheduler).observeOn(scheduler)
        val map = SingleFlatMap(on, TripsRequestCombiner.optionalSingleAlt as Function<Any, SingleSource<Any>>)
        reserveViewModel.destinationStopsDisposable =
            SingleFlatMap(map, LoggingService(reserveViewModel, 22, origin) as Function<Any, SingleSource<Any>>).subscribeBy(
                ReserveResultHandler(reserveViewModel, 4),
                ReserveResultHandler(reserveViewModel, 5)
            )
    }

    override fun getAdapter() = adapter

    /**
     * Publishes the chosen origin and destination pair and returns to the map.
     */
    override fun onStopSelected(stop: ReservableStopModel) {
        val reserveViewModel = viewModel as ReserveViewModel
        val origin = navArgs.origin
        reserveViewModel.stopsSubject.onNext(Optional.of(Pair(origin, stop)))
        // Not inclusive, so the map fragment stays on top of the back stack; the activity comes
        // from the coordinator cast to DataCollectionBinding.
        Navigation.findNavController((coordinator as DataCollectionBinding).activity, R.id.host)
            .popBackStack(R.id.mapFragment, false)
    }

    /**
     * One-shot: the flag is cleared before loading, so only the first call after it is set uses
     * the custom animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (pendingExitAnimation) {
            pendingExitAnimation = false
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.nav_default_enter_anim
            )
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onResume() {
        super.onResume()
        // Start looking for destination stops
        observeStops()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered enabled and bound to the view lifecycle, so the handler is removed together
        // with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true, FragmentCallback(this, 0))
    }
}
