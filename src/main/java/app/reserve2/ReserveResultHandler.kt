/*
 * One class serves as six callbacks, chosen by classId. Ids 0, 2 and 4 post an ErrorState holding
 * the received Throwable. Ids 1, 3 and any id above 4 post an AlertsLoading holding the list from
 * the received model. Ids 0 and 1 post to routes, 2 and 3 to stops, and the rest to destination
 * stops. loadRoutes passes ids 0 and 1 as its onError and onSuccess. postValue is used because
 * these handlers run on an io thread.
 */
package app.reserve2

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopListModel
import state.AlertsLoading
import state.ErrorState

/**
 * Posts the error or success results of route and stop requests to the view model's live data.
 */
class ReserveResultHandler(val viewModel: ReserveViewModel, val classId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                // The cast throws ClassCastException if the value is not a Throwable.
                viewModel.routesLiveData.postValue(ErrorState(null, value as Throwable))
                return
            }
            1 -> {
                viewModel.routesLiveData.postValue(AlertsLoading((value as ReservableRouteListModel).routes))
                return
            }
            2 -> {
                viewModel.stopsLiveData.postValue(ErrorState(null, value as Throwable))
                return
            }
            3 -> {
                viewModel.stopsLiveData.postValue(AlertsLoading((value as ReservableStopListModel).stops))
                return
            }
            4 -> {
                viewModel.destinationStopsLiveData.postValue(ErrorState(null, value as Throwable))
                return
            }
            else -> {
                // Every id above 4 lands here, so an unexpected id treats the value as a stop
                // list.
                viewModel.destinationStopsLiveData.postValue(AlertsLoading((value as ReservableStopListModel).stops))
                return
            }
        }
    }
}
