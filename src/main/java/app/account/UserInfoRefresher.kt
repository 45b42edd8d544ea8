package app.account

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import app.contracts.ArrivalSettings
import app.media.AbstractDelegate
import app.settings.AppSettingsProvider
import java.util.concurrent.TimeUnit

/**
 * The signed-in user's periodic user info refresh (ZenbeVoUserInfoWorker), identified by workName;
 * the interval is read from the client config on every access.
 */
class UserInfoRefresher(
    val context: Context,
    private val config: AppSettingsProvider,
    settings: ArrivalSettings,
) : AbstractDelegate(3, settings) {

    // The refresh only runs with a network connection.
    override val initialData: Pair<Int, Constraints> = 0 to Constraints(
        NetworkType.CONNECTED,
        false, false, false, false,
        -1L, -1L,
        emptySet(),
    )

    override val repeatInterval: Long
        get() = config.client.userInfoRefreshIntervalMillis()

    override val timeUnit: TimeUnit
        get() = TimeUnit.MILLISECONDS

    /** Starting and stopping the work (app.dispatch2.DispatchConsumer case 18) use this same name. */
    override val workName: String
        get() = "ut_user_info_background_refresh"

    /** Drops the stored hash of the request, so the next start builds it again. */
    override fun reset() {
        clearHash()
    }
}
