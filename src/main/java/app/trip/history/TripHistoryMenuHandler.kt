package app.trip.history

import app.result.BasketResult
import co.zenbevo.android.lib.trips.models.PassengerTripModel

/**
 * What a past trip's More menu entry does (dispatch.DispatchMenuClick hands it the entry and the trip): the map (0)
 * shows the trip on the travel map as its tap does (the presenter's onTripSelected); the deletion (3) takes the trip
 * out of the view model's loaded trips (the trips API has no route that deletes one). The alert (1) and QR code (2)
 * entries only close the menu: the trip carries no ticket for the ticket screen, and no screen of the program creates
 * an alert.
 */
class TripHistoryMenuHandler(val presenter: TripHistoryPresenter, val viewModel: TripHistoryState) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(entry: Any?, trip: Any?) {
        when (entry as Int) {
            0 -> presenter.onTripSelected(trip as PassengerTripModel)
            3 -> {
                val vm = viewModel as TripsViewModel
                vm.tripsSubject.value?.also {
                    vm.tripsSubject.onNext(BasketResult.AlertsLoading((it.value as List<PassengerTripModel>?).orEmpty() - trip as PassengerTripModel))
                }
            }
        }
    }
}
