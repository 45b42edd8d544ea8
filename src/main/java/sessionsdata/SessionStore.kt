package sessionsdata

import io.reactivex.rxjava3.core.Single

/** The sessions endpoint: the account's sessions of one type (a SessionListModel). */
interface SessionStore {
    fun fetchSessions(accountId: String, authorization: String, type: String): Single<Any>
}
