/*
 * Handles one of two UI events, picked by kind when the consumer is built. A Boolean event sets
 * whether the reserve button is enabled. A Unit event sends the view model's pending confirmations
 * and maps the outcome to loading, success or error states. Those states are observed as LiveData
 * tied to the fragment's view lifecycle.
 */
package confirmation

import app.banner.DispatchFunction
import app.outcome.ErrorState
import app.outcome.LoadingState
import app.outcome.AlertsLoading as SuccessState
import app.ui.support.EventConsumer
import app.util2.LiveDataUtils
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallbackReversed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import reservationsapi.ReservationsCommands
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment

// kind 0 toggles the confirm button, any other kind submits the reservations
internal class ConfirmationConsumer(private val fragment: ReservationConfirmationFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // A payload of the wrong type makes this cast throw ClassCastException.
                t as Boolean
                fragment.binding.reserveButton.isEnabled = t
            }
            else -> {
                t as Unit
                val viewModel = fragment.activityViewModel as ReservationListViewModel
                val reservations = viewModel.confirmations as ArrayList<ReservationRequest>
                val scheduler = Schedulers.io()
                // Work runs and is observed on the io scheduler; completion becomes SuccessState,
                // and a failure becomes ErrorState holding the throwable instead of ending the
                // stream with an error.
                val confirmation = (viewModel.store as ReservationsCommands).submitRequests(reservations)
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .andThen(Observable.just<Any>(SuccessState(Unit)))
                        .onErrorReturn { ErrorState(null, it) }
                // Concat emits LoadingState first, then the outcome; each item goes to
                // EventConsumer(9, viewModel) before it reaches the LiveData.
                val liveData = LiveDataUtils.toLiveData(
                        Observable.concat(Observable.just<Any>(LoadingState(null)), confirmation)
                                .doOnNext(EventConsumer(9, viewModel)))
                // Bound to viewLifecycleOwner, so updates stop once the fragment's view is
                // destroyed.
                liveData.observeWithCallbackReversed(fragment.viewLifecycleOwner) { DispatchFunction(27, fragment).invoke(it) }
            }
        }
    }
}
