package reservationsapi

import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import io.reactivex.rxjava3.core.Completable

/**
 * What changes the user's reservations: reserve trips, cancel one reservation, forget the stored
 * list (app.reservations.ReservationsStub answers each as unavailable).
 */
interface ReservationsCommands {
    fun submitRequests(requests: ArrayList<ReservationRequest>): Completable

    fun cancel(reservationId: String): Completable

    fun clear()
}
