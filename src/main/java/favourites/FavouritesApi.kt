package favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The favourites API: the Retrofit service the favourites module registers
 * (app.di.definitions.SingleDefinition 22 builds it through ApiRetrofitClient). An account's favourites as one list;
 * the Authorization header is passed per call.
 */
interface FavouritesApi {
    @GET("accounts/{accountId}/favourites")
    fun getFavourites(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String
    ): Single<FavouriteListModel>

    /** Sends the account's favourites; the answer is the server's list after the update. */
    @PUT("accounts/{accountId}/favourites")
    fun updateFavourites(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String,
        @Body favourites: FavouriteListModel
    ): Single<FavouriteListModel>
}
