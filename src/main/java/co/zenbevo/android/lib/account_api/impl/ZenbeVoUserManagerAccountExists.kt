/*
 * Checks whether an account exists for an email, as an action run with a signed-in user's token.
 * The service call's Completable becomes a Single<Boolean>. On completion, the Single emits the
 * value that CompletionValueSupplier gives. Any error is mapped by FallbackFunction rather than
 * failing the Single.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import fallbacks.FallbackFunction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.completable.CompletableToSingle
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account.UserInfoRepository as AccountRemoteDataSource
import remote.CompletionValueSupplier

internal class ZenbeVoUserManagerAccountExists(
    val client: AccountApiClient,
    val email: String
) : Function1<AuthenticatedUser, Single<Boolean>> {
    override fun invoke(p1: AuthenticatedUser): Single<Boolean> {
        val (tokenModel, _) = p1
        val remoteDataSource = client.remoteDataSource as AccountRemoteDataSource
        // The call is subscribed and delivered on the io scheduler, so results arrive off the main
        // thread.
        val observed = remoteDataSource.service.checkAccountExists(tokenModel.getAuthorizationHeader(), email)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        val single = CompletableToSingle(observed, CompletionValueSupplier(0), null)
        return SingleOnErrorReturn(single, FallbackFunction(20), null)
    }
}
