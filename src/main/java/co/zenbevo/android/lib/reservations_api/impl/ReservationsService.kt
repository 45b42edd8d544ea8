package co.zenbevo.android.lib.reservations_api.impl

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopAvailabilityModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import co.zenbevo.android.lib.reservations_api.model.ReservationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The reservations API (base URL ApiConfig.reservationsApiUrl, "Reservations Api" version 2): what can be reserved
 * (routes, their stops' availability, trips quoted for a day and passengers), asked without an account, and the
 * account's reservations, listed, made and cancelled with the user's token.
 */
interface ReservationsService {
    @GET("routes")
    fun fetchRoutes(): Single<ReservableRouteListModel>

    /** The route's stops in [direction]; with [origin] (a stop id), whether each can end a reservation from it. */
    @GET("routes/{routeName}/stops")
    fun fetchAvailability(
        @Path("routeName") routeName: String,
        @Query("direction") direction: ReservationDirectionModel,
        @Query("origin") origin: String?
    ): Single<ReservableStopAvailabilityModel>

    /** The trips from [origin] to [destination] (stop ids) on [date] (ISO date; today when null) for [passengers]. */
    @POST("routes/{routeName}/quotes")
    fun fetchQuote(
        @Path("routeName") routeName: String,
        @Query("direction") direction: ReservationDirectionModel,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("date") date: String?,
        @Body passengers: List<ReservationPassengerModel>
    ): Single<ReservationQuoteResultModel>

    @GET("accounts/{accountId}/reservations")
    fun fetchReservations(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String
    ): Single<ReservationListModel>

    @POST("accounts/{accountId}/reservations")
    fun submitReservations(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
        @Body requests: List<ReservationRequest>
    ): Completable

    @DELETE("accounts/{accountId}/reservations/{reservationId}")
    fun cancelReservation(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
        @Path("reservationId") reservationId: String
    ): Completable
}
