package travel.tokens

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeListModel
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The travel tokens API (base URL pelmeTorApiUrl, "Travel Tokens API" version 2): the Retrofit
 * service the pelmeTor module registers (app.di.definitions.SingleDefinition 14 builds it through
 * ApiRetrofitClient). Each call takes the Authorization header value of the signed-in user.
 */
interface TokenApi {
    /** The user's travel token list. */
    @GET("tokens")
    fun fetch(@Header("Authorization") authorization: String): Single<TravelTokenListModel>

    /** The token types the user can register. */
    @GET("token-types")
    fun fetchTypes(@Header("Authorization") authorization: String): Single<TravelTokenTypeListModel>

    /**
     * Registers a new token of the type with the given code; body is the provider's registration
     * request. The answer's body is what the provider's registration screen is opened with.
     */
    @POST("tokens/{type}")
    fun createTravelToken(
        @Header("Authorization") authorization: String,
        @Path("type") type: String,
        @Body body: RequestBody
    ): Single<Response<String>>

    /** Updates and deletes tokens of the user's list; answers with the changed list. */
    @PATCH("tokens")
    fun loadTokenList(
        @Header("Authorization") authorization: String,
        @Body request: ModifyTravelTokenListRequest?
    ): Single<TravelTokenListModel>
}
