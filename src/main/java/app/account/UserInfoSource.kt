package app.account

import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the signed-in user's info with the user's token.
 */
interface UserInfoSource {
    fun fetchUserInfo(tokenModel: TokenModel): Single<LoadResult>
}
