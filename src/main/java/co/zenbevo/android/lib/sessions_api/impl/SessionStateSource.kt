package co.zenbevo.android.lib.sessions_api.impl

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import sessions.SessionSpec
import state.LoadingState
import state.Outcome

/**
 * Once a user is signed in (observeSessionState's authorised check), the spec's entry of the
 * manager's published states; a type with no entry yet reads as loading.
 */
class SessionStateSource(
    val manager: ZenbeVoSessionsManager,
    val spec: SessionSpec
) : Function<Any, Observable<Outcome>> {
    override fun apply(value: Any): Observable<Outcome> =
        manager.stateSubject.map { states -> states[spec.type] ?: LoadingState<Any>() }
}
