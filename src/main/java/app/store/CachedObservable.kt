/*
 * Turns one stored key into a stream of Optional values: each upstream subscription first reads
 * the current value through SharedPrefsStore.get, and later writes reach it through the registered
 * OptionalEmitter. Consumers use shared(), so subscribers share one upstream subscription while
 * any remain.
 */
package app.store

import mapping.Deserializer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount
import java.util.Optional

class CachedObservable(
    private val store: SharedPrefsStore,
    private val key: String,
    private val decoder: Deserializer
) : Observable<Optional<Any>>() {

    /**
     * Set on each upstream subscribe and cleared on dispose; SharedPrefsStore.put and remove push
     * new values through it.
     */
    var activeEmitter: OptionalEmitter? = null

    // Drops repeated values and replays the latest one to each new subscriber
    private val shared: ObservableRefCount<Optional<Any>> =
        ObservableRefCount(distinctUntilChanged().replay(1))

    override fun subscribeActual(observer: Observer<in Optional<Any>>) {
        val emitter = OptionalEmitter(this, observer)
        observer.onSubscribe(emitter)
        activeEmitter = emitter
        observer.onNext(Optional.ofNullable(store.get(key, decoder)))
    }

    fun shared(): ObservableRefCount<Optional<Any>> = shared
}
