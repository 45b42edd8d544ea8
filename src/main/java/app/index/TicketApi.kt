package app.index

import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The tickets API (base URL ticketsApiUrl, "Ticket Api" version 2): the Retrofit service the
 * tickets module registers (app.di.definitions.SingleDefinition 1 builds it through
 * ApiRetrofitClient) and IndexSource is built over. The ticket repository (app.dispatch4) keeps
 * it as its cache. Each call takes the Authorization header value of the signed-in user.
 */
interface TicketApi {
    /** The user's tickets. */
    @GET("accounts/{accountId}/tickets")
    fun getTickets(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String
    ): Single<TicketListModel>

    @GET("accounts/{accountId}/tickets/{ticketId}")
    fun findTicket(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String,
        @Path("ticketId") ticketId: String
    ): Single<TicketModel>

    @DELETE("accounts/{accountId}/tickets/{ticketId}")
    fun removeTicket(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String,
        @Path("ticketId") ticketId: String
    ): Completable

    /** Sends the tickets to the given email address. */
    @FormUrlEncoded
    @POST("accounts/{accountId}/tickets/share")
    fun shareTickets(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String,
        @Field("email") recipientEmail: String,
        @Field("ticketIds") ticketIds: List<String>
    ): Completable
}
