/*
 * Fetches user info for a token from the client's remote data source. The cast throws if that
 * source is not a UserInfoRepository.
 */
package co.zenbevo.android.lib.account_api.impl

import accountapi.UserInfoModel
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Single
import app.account.UserInfoRepository as AccountRemoteDataSource

internal class ZenbeVoUserManagerRefreshUserInfo(
    val client: AccountApiClient
) : Function1<TokenModel, Single<UserInfoModel>> {
    override fun invoke(token: TokenModel): Single<UserInfoModel> {
        return (client.remoteDataSource as AccountRemoteDataSource).fetchUserInfo(token)
    }
}
