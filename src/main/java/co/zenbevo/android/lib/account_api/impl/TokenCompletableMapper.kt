/*
 * Maps user info to a Completable for an action that needs a signed-in user. An authenticated
 * user's info goes with a token from the client's token provider into the action, and the Single
 * the provider returns is reduced to completion or error. Anyone else gets an error at once.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import authimpl.TokenFunctionAdapter
import authimpl.TokenProviderImpl
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

class TokenCompletableMapper(
    val client: AccountApiClient,
    val function: (AuthenticatedUser) -> Completable
) : Function<UserInfoModel, Completable> {
    override fun apply(userInfo: UserInfoModel): Completable {
        return when {
            userInfo.isAuthenticated() -> {
                val goodTokenFunction = ZenbeVoUserManagerPerformWithTokenCompletable(
                    userInfo,
                    function
                )
                // The Completable-returning wrapper is adapted by TokenFunctionAdapter, because
                // withToken returns a Single that CompletableFromSingle then turns back into a
                // Completable.
                val tokenSingle = (client.tokenProvider as TokenProviderImpl)
                    .withToken(TokenFunctionAdapter(0, goodTokenFunction))
                CompletableFromSingle(tokenSingle)
            }

            else -> {
                // The error is raised without any request: a 401 response with null for its other
                // fields.
                Completable.error(NetworkErrorException.Response(HTTP_UNAUTHORIZED, null, null))
            }
        }
    }
}
