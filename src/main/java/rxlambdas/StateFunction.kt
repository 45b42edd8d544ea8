package rxlambdas

import appstate.AppState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import livestate.LiveStateController

/**
 * Maps each app state to whether the live state is on, for app.events.Dispatcher kind 26: on only
 * while the app is in the foreground ([AppState.ResumeEvent]) and [visible] is true; a null
 * [visible] counts as off.
 */
class StateFunction(
    val visible: Boolean?,
    val kind: Int,
    val controller: LiveStateController,
) : Function<AppState, ObservableSource<Boolean>> {
    override fun apply(state: AppState): ObservableSource<Boolean> =
        Observable.just(visible == true && state == AppState.ResumeEvent)
}
