/*
 * Updates the signed-in user's account details, then yields a user. The request's email, names and
 * marketing opt-in are sent with the token's authorization header. When the update completes,
 * UpdatedUserSupplier builds the Single's value from the current user and the request, and
 * UserManagerFunction flat-maps it into the final Single.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.AuthenticatedUser
import requests.AccountUpdateRequest as UpdateUserRequest
import co.zenbevo.android.lib.account_api.model.ext.UpdateAccountRequestModelExt
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.completable.CompletableToSingle
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account.UserInfoRepository as AccountRemoteDataSource
import remote.UserManagerFunction
import suppliers.UpdatedUserSupplier

internal class ZenbeVoUserManagerUpdateUser(
    val client: AccountApiClient,
    val request: UpdateUserRequest
) : Function1<AuthenticatedUser, Single<AuthenticatedUser>> {
    override fun invoke(p1: AuthenticatedUser): Single<AuthenticatedUser> {
        val (tokenModel, userInfoModel) = p1
        val remoteDataSource = client.remoteDataSource as AccountRemoteDataSource
        // The field names differ between the two request types: marketingOptIn is sent as
        // emailMarketingOptIn.
        val requestModel = UpdateAccountRequestModelExt(
            email = request.email, firstName = request.firstName, lastName = request.lastName, emailMarketingOptIn = request.marketingOptIn
        )
        val observed = remoteDataSource.service.updateAccount(tokenModel.getAuthorizationHeader(), userInfoModel.id, requestModel)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        val single = CompletableToSingle(observed, UpdatedUserSupplier(p1, 1, request), null)
        // An update error skips the supplier and the flat-map and reaches the subscriber
        // unchanged.
        return SingleFlatMap(single, UserManagerFunction(client, 3))
    }
}
