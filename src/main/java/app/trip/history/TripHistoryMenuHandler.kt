package app.trip.history

import app.result.BasketResult
import co.zenbevo.android.lib.trips.models.PassengerTripModel

/**
 * What a past trip's More menu entry does (dispatch.DispatchMenuClick hands it the entry and the trip): the
 * deletion (3) takes the trip out of the view model's loaded trips. The map (0), alert (1) and QR code (2) entries
 * have no screen in this tree to open.
 */
class TripHistoryMenuHandler(val presenter: TripHistoryPresenter, val viewModel: TripHistoryState) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(entry: Any?, trip: Any?) {
        when (entry as Int) {
            3 -> {
                val vm = viewModel as TripsViewModel
                vm.tripsSubject.value?.also {
                    vm.tripsSubject.onNext(BasketResult.AlertsLoading((it.value as List<PassengerTripModel>?).orEmpty() - trip as PassengerTripModel))
                }
            }
        }
    }
}
