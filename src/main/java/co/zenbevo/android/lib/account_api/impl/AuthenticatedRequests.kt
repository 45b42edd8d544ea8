package co.zenbevo.android.lib.account_api.impl

import io.reactivex.rxjava3.core.Single

/** Runs API calls with the signed-in user's token, which [authenticator] provides. */
class AuthenticatedRequests(val authenticator: Any) {

    /** A call that needs the user's access token. */
    fun interface Call<T : Any> {
        fun invoke(accessToken: String): Single<T>
    }

    /** Provides the access token of the signed-in user. */
    fun interface TokenSource {
        fun accessToken(): Single<String>
    }

    /** Runs [call] with the authenticator's current access token. */
    fun <T : Any> execute(call: Call<T>): Single<T> =
        (authenticator as TokenSource).accessToken().flatMap { call.invoke(it) }
}
