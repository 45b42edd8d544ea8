/*
 * Maps user info to a Single for an action that needs a signed-in user. Authenticated users are
 * paired with a token through the client's token provider and passed to the action. Others fail at
 * once with a 401 response error.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import authimpl.TokenProviderImpl
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

class TokenSingleMapper(
    val client: AccountApiClient,
    val function: (AuthenticatedUser) -> Single<Any>
) : Function<UserInfoModel, Single<Any>> {
    override fun apply(userInfo: UserInfoModel): Single<Any> {
        return when {
            userInfo.isAuthenticated() -> {
                // The token provider calls this wrapper with a token, and the wrapper builds the
                // AuthenticatedUser that the action receives.
                val goodTokenFunction = ZenbeVoUserManagerPerformWithTokenSingle(
                    userInfo,
                    function
                )
                (client.tokenProvider as TokenProviderImpl).withToken(goodTokenFunction)
            }

            else -> {
                Single.error(NetworkErrorException.Response(HTTP_UNAUTHORIZED, null, null))
            }
        }
    }
}
