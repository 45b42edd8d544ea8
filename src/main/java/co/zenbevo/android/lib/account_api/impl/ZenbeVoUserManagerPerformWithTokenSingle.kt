/*
 * Pairs each token it is given with the stored user info as an AuthenticatedUser and returns the
 * action's Single. TokenSingleMapper passes it to withToken.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Single

internal class ZenbeVoUserManagerPerformWithTokenSingle(
    val userInfo: UserInfoModel,
    val function: (AuthenticatedUser) -> Single<Any>
) : Function1<TokenModel, Single<Any>> {
    override fun invoke(token: TokenModel): Single<Any> {
        val userInfoModel = AuthenticatedUser(token, userInfo)
        return function(userInfoModel)
    }
}
