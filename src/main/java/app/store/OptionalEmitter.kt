/*
 * Carries values pushed by SharedPrefsStore to one observer of a CachedObservable, wrapping null
 * as an empty Optional.
 */
package app.store

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional

class OptionalEmitter(
    private val parent: CachedObservable,
    private val observer: Observer<in Optional<Any>>
) : Disposable {

    private var disposed = false

    fun emit(value: Any?) {
        if (!disposed) {
            observer.onNext(Optional.ofNullable(value))
        }
    }

    override fun dispose() {
        disposed = true
        // Clearing the parent's field stops put and remove from targeting this emitter.
        parent.activeEmitter = null
    }

    override fun isDisposed(): Boolean = disposed
}
