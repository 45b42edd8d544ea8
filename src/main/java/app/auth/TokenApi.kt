package app.auth

import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth 2.0 token endpoint.
 */
interface TokenApi {
    @FormUrlEncoded
    @POST("token")
    fun refresh(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): Single<TokenModelExt>

    /** The password grant: a user name and password for a token. */
    @FormUrlEncoded
    @POST("token")
    fun login(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("username") userName: String,
        @Field("password") password: String,
    ): Single<TokenModelExt>

    /** The federated grant: a sign-in provider's token, under the grant's own parameter name, for a token. */
    @FormUrlEncoded
    @POST("token")
    fun federated(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @FieldMap fields: Map<String, String>,
    ): Single<TokenModelExt>
}
