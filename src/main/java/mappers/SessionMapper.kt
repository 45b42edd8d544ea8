package mappers

import io.reactivex.rxjava3.functions.Function
import sessions.SessionSpec
import state.LoadingState
import state.Outcome

/** Picks the state of [request]'s session type out of the sessions manager's states; none yet reads as loading. */
class SessionMapper(val kind: Int, val request: SessionSpec) : Function<Map<String, Outcome>, Outcome> {
    override fun apply(states: Map<String, Outcome>): Outcome = states[request.type] ?: LoadingState<Any>()
}
