package gallenor

import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoRoutingResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Skedgo (TripGo) routing endpoint; [url] is the full routing.json address. The mode lists are passed as the
 * Lists they are (Retrofit refuses wildcard parameter types).
 */
@JvmSuppressWildcards
interface SkedgoApi {
    @GET
    fun routing(
        @Header("X-TripGo-Key") apiKey: String?,
        @Url url: String,
        @Query("v") version: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("departAfter") departAfter: Long?,
        @Query("arriveBefore") arriveBefore: Long?,
        @Query("modes") modes: List<Any>,
        @Query("additionalModes") additionalModes: List<Any>,
        @Query("allowedOperators") allowedOperators: List<String>?,
        @Query("onlyAllowModes") onlyAllowModes: List<String>,
        @Query("includeStops") includeStops: Boolean,
        @Query("bestOnly") bestOnly: Boolean,
        @Query("wp") weightingProfile: String,
        @Query("wm") walkingTime: Int,
        @Query("tt") transferTime: Double,
    ): Single<SkedgoRoutingResponse>
}
