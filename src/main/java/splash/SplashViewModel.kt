package splash

import accountapi.UserManager
import app.lifecycle.base.ViewModelBase
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.core.Completable
import java.time.Clock

/**
 * What the splash screen reads while it decides where to go: the clock, the client configuration
 * (configCatcher, a ClientConfigSource) and the user manager that refreshes stale user info.
 */
class SplashViewModel(
    val clock: Clock,
    val configCatcher: Any,
    private val userManager: UserManager,
) : ViewModelBase() {

    /** Refreshes the signed-in user's info; userManager must be an AccountApiClient. */
    fun refreshUserInfo(): Completable =
        (userManager as AccountApiClient).refreshUserInfo().ignoreElement()
}
