package app.account

import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthResponseModelExt
import co.zenbevo.android.lib.account_api.model.ext.UserInfoModelExt
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The account service's user-info endpoint (OpenID Connect userinfo) and its password strength check.
 */
interface AgencyNoticeModel {
    @GET("userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String): Single<UserInfoModelExt>

    /** Rates a proposed password; asked before an account exists, so it takes no token. */
    @POST("accounts/password-strength")
    fun getPasswordStrength(@Body request: PasswordStrengthRequestModelExt): Single<PasswordStrengthResponseModelExt>
}
