package app.emailverification

import account.AccountProvider
import app.auth2.SusiNavigation
import app.di3.EmailVerificationActions
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.core.Single

/**
 * Carries out the e-mail verification screen's requests: a new verification e-mail through the
 * account client, leaving for the sign-in form after signing the user out, and leaving the gate once the address
 * is verified.
 */
class EmailVerificationCoordinator(
    private val navigation: SusiNavigation,
    private val accountProvider: AccountProvider,
) : EmailVerificationActions {

    // The scope's account provider must be the AccountApiClient, or this cast throws.
    private val accountClient get() = accountProvider as AccountApiClient

    override fun resendVerificationEmail(): Single<Boolean> =
        accountClient.resendVerificationEmail().toSingleDefault(true).onErrorReturnItem(false)

    override fun logout() {
        accountClient.signOut()
        navigation.navigateToLogin()
    }

    override fun finishVerified() = navigation.finishWithResult(true)
}
