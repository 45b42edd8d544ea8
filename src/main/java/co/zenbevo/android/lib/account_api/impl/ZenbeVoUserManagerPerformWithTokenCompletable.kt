/*
 * Pairs each token it is given with the stored user info as an AuthenticatedUser and returns the
 * action's Completable. TokenCompletableMapper reaches it through TokenFunctionAdapter.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Completable

internal class ZenbeVoUserManagerPerformWithTokenCompletable(
    val userInfo: UserInfoModel,
    val function: (AuthenticatedUser) -> Completable
) : Function1<TokenModel, Completable> {
    override fun invoke(token: TokenModel): Completable {
        val userInfoModel = AuthenticatedUser(token, userInfo)
        return function(userInfoModel)
    }
}
