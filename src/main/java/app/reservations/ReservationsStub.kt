/*
 * Implements the reservations API and commands with nothing behind them. Each method returning
 * Single or Completable fails with UnsupportedOperationException when subscribed, not when called.
 * observeReservations emits a single ErrorState with no list and then completes. refresh does
 * nothing and clear throws straight away. Callers therefore always see an error, except from
 * refresh.
 */
package app.reservations

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopAvailabilityModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest

import app.result.BasketResult

import reservations.ReservationsApi
import reservationsapi.ReservationsCommands

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.time.LocalDate

class ReservationsStub : ReservationsApi, ReservationsCommands {
    override fun fetchAvailability(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        stop: ReservableStopModel?
    ): Single<ReservableStopAvailabilityModel> {
        // The exception reaches the subscriber's onError; calling this method does not throw.
        return Single.error(UnsupportedOperationException())
    }

    override fun loadHistory(): Single<ReservationListModel> {
        return Single.error(UnsupportedOperationException())
    }

    override fun observeReservations(): Observable<BasketResult<ReservationListModel>> {
        // The explicit type argument makes just return
        // Observable<BasketResult<ReservationListModel>> instead of an Observable of the
        // ErrorState subtype. The null marks that there is no list to show.
        return Observable.just<BasketResult<ReservationListModel>>(BasketResult.ErrorState(null, UnsupportedOperationException()))
    }

    override fun fetchQuote(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: LocalDate?,
        passengers: List<ReservationPassengerModel>
    ): Single<ReservationQuoteResultModel> {
        return Single.error(UnsupportedOperationException())
    }

    override fun submitRequests(requests: ArrayList<ReservationRequest>): Completable {
        // Nothing is sent; subscribers get onError right away.
        return Completable.error(UnsupportedOperationException())
    }

    override fun cancel(reservationId: String): Completable {
        return Completable.error(UnsupportedOperationException())
    }

    override fun loadReservations(): Single<ReservationListModel> {
        return Single.error(UnsupportedOperationException())
    }

    /** Nothing to fetch: observeReservations already emits its error state. */
    override fun refresh() {
    }

    override fun getRoutes(): Single<ReservableRouteListModel> {
        return Single.error(UnsupportedOperationException())
    }

    override fun clear() {
        // Unlike the other methods, this throws on the calling thread, so a caller that does not
        // catch it fails at the call site.
        throw UnsupportedOperationException()
    }
}
