/*
 * Inbound leg of trip selection, built on SelectTripsFragment with an injected adapter and
 * coordinator. onCreate seeds the activity-scoped view model with the trip request and the chosen
 * outbound trip from the navigation arguments. The subscriptions then fill the date tabs from the
 * first date range and enable the tabs only while nothing is loading and trips have loaded. They
 * also pass each combination of request, outbound trip and adapter selection to the coordinator.
 * Tab clicks push the date into dateSelected, and the error button reloads trips for the request's
 * return date.
 */
package travel.ticketless.app.activities.reserve.trips.inbound

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import app.reserve.ClockedBase
import journeys.TripsArgs
import journeys.TripsCoordinator
import app.reserve.InboundTripsViewModel as TripsViewModel
import trips.TripsAdapter
import listing.TripsListAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.activities.reserve.trips.SelectTripsFragment

class SelectInboundFragment(
    override val adapter: TripsListAdapter<*>,
    private val coordinator: TripsCoordinator,
) : SelectTripsFragment() {

    companion object {
        const val defaultIndex = 0
    }

    private val navArgs by navArgs<TripsArgs>()

    val viewModel: ClockedBase by activityViewModel()

    /**
     * combineLatest waits until each of the three sources has emitted, then re-emits on every new
     * value from any of them; distinctUntilChanged stops a repeated request or outbound trip from
     * reaching the coordinator again.
     */
    override fun subscribeToTrips() {
        compositeDisposable.add(
            Observables.combineLatest(
                (viewModel as TripsViewModel).tripsRequest.distinctUntilChanged(),
                (viewModel as TripsViewModel).outboundTrip.distinctUntilChanged(),
                (adapter as TripsAdapter).tripSelections
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { (request, outboundTrip, selected) ->
                coordinator.onTripsSelected(request, outboundTrip, selected)
            })
    }

    /**
     * Only the first date range is taken, so the tabs are built once for each subscription.
     */
    override fun subscribeToDates() {
        compositeDisposable.add(
            (viewModel as TripsViewModel).dateRange
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { populateDateTabs(it) }
        )

        compositeDisposable.add(
            Observables.combineLatest(
                (viewModel as TripsViewModel).loading.distinctUntilChanged(),
                (viewModel as TripsViewModel).tripsLoaded.distinctUntilChanged()
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe { (isLoading, tripsLoaded) ->
                binding.dateTabs.isEnabled = !isLoading && tripsLoaded
            }
        )
    }

    override fun selectDate(time: ZonedDateTime) {
        (viewModel as TripsViewModel).dateSelected.onNext(time)
    }

    /**
     * Does nothing when there is no current request. Otherwise direction ordinal 0 maps to Inbound
     * and 1 to Outbound, and any other ordinal throws; a request without a return date throws
     * IllegalStateException.
     */
    override fun goBack() {
        val tripsViewModel = viewModel as TripsViewModel
        val request = tripsViewModel.tripsRequest.value

        request?.apply {
            val direction = when (this.direction.ordinal) {
                0 -> ReservationDirectionModel.Inbound
                1 -> ReservationDirectionModel.Outbound
                else -> throw NoWhenBranchMatchedException()
            }

            tripsViewModel.loadTrips(
                origin = origin,
                direction = direction,
                passengers = passengers,
                destination = destination,
                date = returning ?: throw IllegalStateException(),
                route = route
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tripsViewModel = viewModel as TripsViewModel
        val request = navArgs.trips
        val outboundTrip = navArgs.outboundTrip
        // Example: a return at 09:00 with an outbound departure at 11:00 on the same day sends a
        // copy returning at 11:00, while an equal or later return passes the request unchanged.
        val returning = request.returning
        // A return date before the chosen outbound trip is moved to that trip's time
        if (returning != null && returning.isBefore(outboundTrip.departureTime)) {
            tripsViewModel.tripsRequest.onNext(request.copy(returning = outboundTrip.departureTime))
        } else {
            tripsViewModel.tripsRequest.onNext(request)
        }
        tripsViewModel.outboundTrip.onNext(outboundTrip)
    }
}
