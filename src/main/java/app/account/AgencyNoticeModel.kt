package app.account

import co.zenbevo.android.lib.account_api.model.ext.UserInfoModelExt
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The account service's user-info endpoint (OpenID Connect userinfo).
 */
interface AgencyNoticeModel {
    @GET("userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String): Single<UserInfoModelExt>
}
