/*
 * Maps user info to a Single for an action that may run with or without a user. An authenticated
 * user is paired with a token through the client's token provider and passed on. Anyone else
 * reaches the action with null.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import authimpl.TokenProviderImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class OptionalTokenSingleMapper(
    val client: AccountApiClient,
    val function: (AuthenticatedUser?) -> Single<Any>
) : Function<UserInfoModel, Single<Any>> {
    override fun apply(userInfo: UserInfoModel): Single<Any> {
        return when {
            userInfo.isAuthenticated() -> {
                val goodTokenFunction = ZenbeVoUserManagerPerformWithOptionalTokenSingle(
                    userInfo,
                    function
                )
                (client.tokenProvider as TokenProviderImpl).withToken(goodTokenFunction)
            }

            else -> {
                // No token is fetched here, so the action must accept a null user and decide its
                // own outcome.
                function(null)
            }
        }
    }
}
