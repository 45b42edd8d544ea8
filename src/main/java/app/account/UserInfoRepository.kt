package app.account

import account.AccountConfiguration
import accountdata.AccountStore
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.account_api.model.ext.UserInfoModelExt
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import java.time.Clock

/**
 * A repository which takes an API model in the form of [UserInfoModelExt] and transforms it into a domain-model friendly [LoadResult]
 */
class UserInfoRepository(
    val api: AccountConfiguration,
    val store: AccountStore,
    val clock: Clock
) : UserInfoSource {

    /** The account service the user manager's calls go through. */
    val service: AccountStore get() = store

    /**
     * The header is read from the token. Both the fetch and the mapping into LoadResult run on the
     * io scheduler.
     */
    override fun fetchUserInfo(tokenModel: TokenModel): Single<LoadResult> {
        val header = tokenModel.getAuthorizationHeader()

        return store.getUserInfo(header)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(toUserInfo())
    }

    /**
     * Picture and profile stay null when they are absent. Otherwise each becomes a URL, and a
     * malformed string throws inside the map and fails the Single. The last field is the current
     * time from the injected clock.
     */
    private fun toUserInfo() = Function { userInfo: UserInfoModelExt ->
        LoadResult(
            userInfo.accountId,
            userInfo.firstName,
            userInfo.lastName,
            userInfo.email,
            userInfo.emailVerified,
            userInfo.emailOptIn,
            userInfo.roles,
            userInfo.picture?.let(::URL),
            userInfo.profile?.let(::URL),
            userInfo.noAdverts,
            ClockAndCurveUtils.zonedDateTimeNow(clock)
        )
    }
}
