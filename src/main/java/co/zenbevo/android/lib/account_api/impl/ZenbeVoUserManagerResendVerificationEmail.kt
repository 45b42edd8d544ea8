/*
 * Asks the service to resend the verification email for the signed-in user. It sends the token as
 * the authorization header along with the user's id, and runs on the io scheduler.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account.UserInfoRepository as AccountRemoteDataSource

internal class ZenbeVoUserManagerResendVerificationEmail(
    val client: AccountApiClient
) : Function1<AuthenticatedUser, Completable> {
    override fun invoke(p1: AuthenticatedUser): Completable {
        val (tokenModel, userInfoModel) = p1
        return (client.remoteDataSource as AccountRemoteDataSource).service
            .resendVerificationEmail(tokenModel.getAuthorizationHeader(), userInfoModel.id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }
}
