/*
 * Turns values into account streams according to kind. Kind 0 maps a Boolean to access results
 * from user info updates. Kind 1 refreshes user info from a LoadResult. Any other kind fetches
 * user info for a TokenModel.
 */
package app.account

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class AccountFunction(val impl: AccountApiClient, val kind: Int) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            // A false input is passed on unchanged as a one-item Observable, so no updates are
            // subscribed.
            0 -> if (o as Boolean) {
                impl.userInfoUpdates().map(AccountMapper.ACCESS_RESULT)
            } else {
                Observable.just(o)
            }
            1 -> {
                val input = o as LoadResult
                // RETRY is passed on as it is without any call. LOADING refreshes with null, and
                // any other result is passed to the refresh.
                if (input == LoadResult.RETRY) {
                    Single.just(input)
                } else if (input == LoadResult.LOADING) {
                    AccountApiClient.refreshUserInfo(impl, null)
                } else {
                    AccountApiClient.refreshUserInfo(impl, input)
                }
            }
            else -> {
                (impl.userInfoSource as UserInfoRepository).fetchUserInfo(o as TokenModel)
            }
        }
    }

}
