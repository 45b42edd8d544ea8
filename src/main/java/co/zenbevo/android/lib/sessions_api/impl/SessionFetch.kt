/*
 * Runs a SessionStore session fetch for one session type using a signed-in user's credentials.
 */
package co.zenbevo.android.lib.sessions_api.impl

import accountapi.AuthenticatedUser

import io.reactivex.rxjava3.core.Single

import sessionsdata.SessionStore

@Suppress("FunctionName")
internal class SessionFetch(
	val store: SessionStore, val type: String
) : (AuthenticatedUser) -> Single<Any> {
	override fun invoke(credentials: AuthenticatedUser): Single<Any> {
		// Sends the account id, the token's authorization header and the type.
		return store.fetchSessions(credentials.account.id, credentials.token.getAuthorizationHeader(), type) as Single<Any>
	}
}
