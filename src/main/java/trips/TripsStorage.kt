package trips

import co.zenbevo.android.lib.trips.models.PassengerTripListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The trips API (base URL tripsApiUrl, "Trips Api" version 2): the Retrofit service the trips module
 * registers (app.di.definitions.SingleDefinition 20 builds it through ApiRetrofitClient).
 */
interface TripsStorage {
    /** One page of the signed-in user's past trips: those before [before] (ISO date-time; the newest when null), at most [limit]. */
    @GET("trips")
    fun fetchTrips(
        @Header("Authorization") authorization: String,
        @Query("before") before: String?,
        @Query("limit") limit: Int?
    ): Single<PassengerTripListModel>
}
