/*
 * Builds the user info refresh schedule and the calls that act on each tick, according to kind.
 * For kind 0, a true Boolean starts an interval timer on the computation scheduler. Its first tick
 * is lined up with the stored user info's age. A false Boolean gives a stream that never emits.
 * Kinds 1 and 2 fetch user info for a token. Any other kind refreshes from a LoadResult.
 */
package app.account

import app.config2.ClientConfigSource
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.TimeUnit

class SessionFunction(
    val impl: AccountApiClient,
    val kind: Int
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return if (kind == 0) {
            if (o as Boolean) {
                val client = impl
                val cached = client.storage().read("user_info_model", LoadResultSerializer) as LoadResult?
                val config = client.accountApi
                // The first tick waits until the cached user info is due for a refresh
                var initialDelay = 0L
                // With nothing stored the delay stays 0, so the first tick comes at once.
                if (cached != null) {
                    val now = ClockAndCurveUtils.zonedDateTimeNow(client.clock)
                    val refreshInterval = Duration.ofMillis(
                        (config as ClientConfigSource).client.userInfoRefreshIntervalMillis()
                    )
                    // Take a refresh interval of 60000 ms with data fetched 20 s ago: the delay is
                    // 40000 ms. If the data was fetched 90 s ago, the difference is -30000 ms,
                    // which is clamped to 0.
                    initialDelay = Math.max(
                        Duration.between(now, cached.fetchedAt.plus(refreshInterval)).toMillis(),
                        0L
                    )
                }
                // After the first tick, ticks repeat every refresh interval. The interval is read
                // from the config again here.
                Observable.interval(
                    initialDelay,
                    (config as ClientConfigSource).client.userInfoRefreshIntervalMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
            } else {
                // This stream neither emits nor completes, so downstream never refreshes.
                ObservableNever.INSTANCE
            }
        } else if (kind == 1 || kind == 2) {
            (impl.userInfoSource as UserInfoRepository).fetchUserInfo(o as TokenModel)
        } else {
            AccountApiClient.refreshUserInfo(impl, o as LoadResult)
        }
    }

}
