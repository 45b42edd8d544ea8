package app.auth.di

import app.auth.signin.SignInSuccess
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Access to the user's OAuth tokens.
 */
interface AuthApi : AuthGateway {
    /** The current token model, each time it changes. */
    fun observeTokens(): Observable<Any>

    /** Runs [block] with a valid token, refreshing it first when needed. */
    fun withToken(block: (TokenModel) -> Completable): Single<Any>

    /** Forgets the user's tokens: the stored token becomes empty. */
    fun signOut()

    /** Signs in with a federated provider's token (the token endpoint's federated grant); the new token model. */
    fun loginFederated(result: SignInSuccess): Single<Any>
}
