package confirmation

import app.banner.DispatchFunction
import app.state.ErrorState
import app.state.LoadingState
import app.state.SuccessState
import app.ui.support.EventConsumer
import app.util2.LiveDataUtils
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallbackReversed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment

// kind 0 toggles the confirm button, any other kind submits the reservations
class ConfirmationConsumer(private val fragment: ReservationConfirmationFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a Boolean; any other value throws ClassCastException here.
                t as Boolean
                fragment.binding.confirmButton.isEnabled = t
            }
            else -> {
                t as Unit
                // Throws ClassCastException if the fragment holds any other view model type.
                val viewModel = fragment.viewModel as ReservationListViewModel
                val reservations = viewModel.reservations
                val scheduler = Schedulers.io()
                // A failed reservation becomes an ErrorState item, so this stream emits
                // SuccessState or ErrorState and never ends in an error.
                val confirmation = viewModel.reservationService.reserve(reservations)
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .andThen(Observable.just<Any>(SuccessState(Unit)))
                        .onErrorReturnItem(ErrorState())
                val liveData = LiveDataUtils.toLiveData(
                        Observable.i(Observable.just<Any>(LoadingState(null)), confirmation)
                                .n(DispatchFunction(9, viewModel)))
                observeWithCallbackReversed(liveData, fragment.viewLifecycleOwner, EventConsumer(27, fragment))
            }
        }
    }
}
