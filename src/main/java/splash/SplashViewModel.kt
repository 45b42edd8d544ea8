package splash

import account.AccountProvider
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.core.Completable
import java.time.Clock
import signin.SignInViewModel

/**
 * What the splash screen reads while it decides where to go: the clock, the client configuration
 * (configCatcher, a ClientConfigSource) and the user manager that refreshes stale user info. It is
 * the sign-in view model every BaseTicketlessActivity gets (registered at the root scope).
 */
class SplashViewModel(
    clock: Clock,
    val configCatcher: Any,
    userManager: AccountProvider,
) : SignInViewModel(clock, configCatcher as AppSettingsProvider, userManager) {

    /** Refreshes the signed-in user's info; userManager must be an AccountApiClient. */
    fun refreshUserInfo(): Completable = refreshSession()
}
