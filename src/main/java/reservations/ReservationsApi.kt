package reservations

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopAvailabilityModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import app.result.BasketResult

/**
 * Reads the user's reservations and what can be reserved: the reservation list (observed, or
 * loaded once), past reservations, seat availability at a stop and a price quote for a trip.
 */
interface ReservationsApi {
    fun fetchAvailability(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        stop: ReservableStopModel?
    ): Single<ReservableStopAvailabilityModel>

    fun loadHistory(): Single<ReservationListModel>

    fun observeReservations(): Observable<BasketResult<ReservationListModel>>

    fun fetchQuote(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: LocalDate?,
        passengers: List<ReservationPassengerModel>
    ): Single<ReservationQuoteResultModel>

    fun loadReservations(): Single<ReservationListModel>

    /** Fetches the reservation list anew; observeReservations emits the result. */
    fun refresh()

    /** The routes that take reservations. */
    fun getRoutes(): Single<ReservableRouteListModel>
}
