package auth

import app.auth.signin.SignInLauncher
import app.error.mapping.FederatedProviderImpl
import email.SignInCallback
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

/**
 * The sign-in launchers of [fragment] by provider name: one for each outside provider its view
 * model offers, registered on the fragment, each handing its result on as email.SignInCallback
 * kind 1 does (to the activity's GoogleSignInViewModel). Every provider here is Google's, so each
 * is named "google"; the names must be unique.
 */
fun createSignInLaunchers(fragment: SignInFragment): Map<String, SignInLauncher> {
    val providers = fragment.viewModel.authConfig.federatedProviders
    val callback = SignInCallback(fragment, 1)
    val names = providers.map { "google" }
    if (names.toSet().size != providers.size) {
        throw IllegalStateException("Federated provider names should be unique")
    }
    return providers.associate { provider ->
        "google" to SignInLauncher(provider as FederatedProviderImpl, fragment) { result -> callback(result) }
    }
}
