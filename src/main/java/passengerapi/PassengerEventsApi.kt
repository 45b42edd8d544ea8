package passengerapi

import co.zenbevo.android.lib.passenger_events.model.PassengerEventModel
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit service of the passenger events API: the account's check-ins and check-outs. */
interface PassengerEventsApi {
    @POST("accounts/{accountId}/events")
    fun sendEvents(@Path("accountId") accountId: String, @Body events: List<PassengerEventModel>): Completable
}
