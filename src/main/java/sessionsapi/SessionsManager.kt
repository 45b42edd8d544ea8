package sessionsapi

import io.reactivex.rxjava3.core.Observable
import sessions.SessionSpec
import state.Outcome

/**
 * The sessions of each kind ([SessionSpec]) as load states: a session kind is started once and
 * observed by its spec (co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager).
 */
interface SessionsManager {
    /** The state of the spec's sessions, mapped by the spec, while a user is signed in. */
    fun observeSessionState(spec: SessionSpec): Observable<Outcome>

    /** Loads the spec's sessions from the cache or the network and marks its kind as active. */
    fun startSession(spec: SessionSpec)

    /** Drops the spec's stored sessions, so that its kind is fetched again. */
    fun deleteSession(spec: SessionSpec)
}
