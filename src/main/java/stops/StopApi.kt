package stops

import co.zenbevo.android.lib.search_api.impl.model.SearchListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The search API client (Retrofit) the search module builds (app.di.definitions.SingleDefinition id
 * 26), relative to searchApiUrl. Latitudes and longitudes are decimal degrees; the user's position
 * is sent when known, so results can be ordered by distance from it.
 */
internal interface StopApi {
    /** Places, stops and routes matching query, around the map position. */
    @GET("search")
    fun search(
        @Query("query") query: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("userLatitude") userLatitude: Double?,
        @Query("userLongitude") userLongitude: Double?,
    ): Single<SearchListModel>
}
