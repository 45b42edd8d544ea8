package mappers

import appstate.AppState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import state.ConnectivityState
import values.CachedValueStore

/**
 * The mapped stream of values.CachedValueStore (kind 26): each connectivity flag of its subject,
 * then the device's connectivity read again each time the app comes back to the foreground (the
 * network callback may miss changes while the device idles).
 */
class ValueMapper(val kind: Int, private val store: CachedValueStore) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> =
        store.preferences.stateSubject
            .filter { it == AppState.ResumeEvent }
            .map<Any> { ConnectivityState.current(store.context).connected }
            .startWithItem(value)
}
