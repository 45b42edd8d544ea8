package accountdata

import co.zenbevo.android.lib.account_api.model.ext.CreateAccountRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthResponseModelExt
import co.zenbevo.android.lib.account_api.model.ext.ResetPasswordRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.UpdateAccountRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.UserInfoModelExt
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit service for the account endpoints; each call takes the Authorization header value. */
interface AccountStore {
    @GET("userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String): Single<UserInfoModelExt>

    @PUT("accounts/{accountId}")
    fun updateAccount(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String,
        @Body request: UpdateAccountRequestModelExt
    ): Completable

    @DELETE("accounts/{accountId}")
    fun deleteAccount(@Header("Authorization") authorization: String, @Path("accountId") accountId: String): Completable

    @POST("accounts/{accountId}/verification-email")
    fun resendVerificationEmail(
        @Header("Authorization") authorization: String,
        @Path("accountId") accountId: String
    ): Completable

    /** Completes when an account with this email exists, fails (HTTP 404) otherwise. */
    @HEAD("accounts")
    fun checkAccountExists(@Header("Authorization") authorization: String, @Query("email") email: String): Completable

    /** Requests a new account; asked before the user has one, under the app client's token. */
    @POST("accounts")
    fun createAccount(
        @Header("Authorization") authorization: String,
        @Body request: CreateAccountRequestModelExt
    ): Completable

    /** Has the account service e-mail a password reset link to the request's address. */
    @POST("accounts/password-reset")
    fun resetPassword(
        @Header("Authorization") authorization: String,
        @Body request: ResetPasswordRequestModelExt
    ): Completable

    /** Rates a proposed password; asked before an account exists, so it takes no token. */
    @POST("accounts/password-strength")
    fun getPasswordStrength(@Body request: PasswordStrengthRequestModelExt): Single<PasswordStrengthResponseModelExt>
}
