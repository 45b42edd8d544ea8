/*
 * Pairs each token it is given with the fixed user info as an AuthenticatedUser, then runs the
 * optional-user action with it.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Single

internal class ZenbeVoUserManagerPerformWithOptionalTokenSingle(
    val userInfo: UserInfoModel,
    val function: (AuthenticatedUser?) -> Single<Any>
) : Function1<TokenModel, Single<Any>> {
    override fun invoke(token: TokenModel): Single<Any> {
        val userInfoModel = AuthenticatedUser(token, userInfo)
        return function(userInfoModel)
    }
}
