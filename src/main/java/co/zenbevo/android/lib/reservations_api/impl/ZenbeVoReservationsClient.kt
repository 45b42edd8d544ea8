package co.zenbevo.android.lib.reservations_api.impl

import account.AccountProvider
import app.result.BasketResult
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopAvailabilityModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import reservations.ReservationsApi
import reservationsapi.ReservationsCommands

/**
 * The reservations client over the reservations API ([service]): routes, availability and quotes are asked as they
 * are; the signed-in user's reservations are listed, made and cancelled with the user's account id and a fresh token
 * ([account]; without a signed-in user these fail with HTTP 401). It keeps nothing: ReservationsRepository keeps and
 * refreshes the list.
 */
class ZenbeVoReservationsClient(
    val service: ReservationsService,
    val account: AccountProvider,
) : ReservationsApi, ReservationsCommands {

    override fun getRoutes(): Single<ReservableRouteListModel> = service.fetchRoutes()

    override fun fetchAvailability(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        stop: ReservableStopModel?,
    ): Single<ReservableStopAvailabilityModel> = service.fetchAvailability(route.routeName, direction, stop?.id)

    override fun fetchQuote(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: LocalDate?,
        passengers: List<ReservationPassengerModel>,
    ): Single<ReservationQuoteResultModel> =
        service.fetchQuote(route.routeName, direction, origin.id, destination.id, date?.toString(), passengers)

    override fun loadReservations(): Single<ReservationListModel> =
        account.withAccount { service.fetchReservations(it.account.id, it.token.getAuthorizationHeader()) }

    /** The reservations no longer held: cancelled or expired. */
    override fun loadHistory(): Single<ReservationListModel> =
        loadReservations().map { list -> list.copy(items = list.items.filter { it.status != ReservationStatusModel.Reserved }) }

    /** One fetch of the list: loaded, or failed with no data. */
    override fun observeReservations(): Observable<BasketResult<ReservationListModel>> =
        loadReservations()
            .map<BasketResult<ReservationListModel>> { BasketResult.AlertsLoading(it) }
            .onErrorReturn { BasketResult.ErrorState(null, it) }
            .toObservable()

    /** Nothing is kept here to refresh. */
    override fun refresh() {
    }

    override fun submitRequests(requests: ArrayList<ReservationRequest>): Completable =
        account.authorizedCompletable { service.submitReservations(it.account.id, it.token.getAuthorizationHeader(), requests) }

    override fun cancel(reservationId: String): Completable =
        account.authorizedCompletable { service.cancelReservation(it.account.id, it.token.getAuthorizationHeader(), reservationId) }

    /** Nothing is stored here to forget. */
    override fun clear() {
    }
}
