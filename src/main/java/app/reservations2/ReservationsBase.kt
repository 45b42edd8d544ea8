package app.reservations2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import io.reactivex.rxjava3.core.Completable
import travel.ticketless.app.activities.main.reservations.ReservationsContract

/**
 * The reservations screen's view model as the activity shares it with its fragments.
 */
abstract class ReservationsBase : ViewModel() {
    /**
     * The reservations of one list; null gives all of them: the load state of the list.
     */
    abstract fun reservationsFor(type: ReservationsContract.ReservationType?): LiveData<*>

    /** What the reservations screen's reserve buttons ask for. */
    abstract fun reserve()

    abstract fun cancel(reservation: ReservationModel): Completable
}
