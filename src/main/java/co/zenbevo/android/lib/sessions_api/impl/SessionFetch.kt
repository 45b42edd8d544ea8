package co.zenbevo.android.lib.sessions_api.impl

import account.AccountCredentials

import io.reactivex.rxjava3.core.SingleSource

import sessionsdata.SessionStore

@Suppress("FunctionName")
internal class SessionFetch(
	val store: SessionStore, val type: String
) : (AccountCredentials) -> SingleSource<Any> {
	/**
	 * Fetches sessions of this type for the account uid, authorised with the credentials' token
	 * value.
	 */
	override fun invoke(credentials: AccountCredentials): SingleSource<Any> {
		return store.fetchSessions(credentials.account.uid(), credentials.token.value, type)
	}
}
