/*
 * Pairs the subscriptions and event streams of a feedback binding and presents them as one
 * Disposable.
 */
package app.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

data class Bindings<JOIN : Any, CHILD : Any>(
    val subscriptions: Iterable<Disposable>,
    val events: Iterable<Observable<out CHILD>>
) : Disposable {
    /**
     * isDisposed always reports false, and dispose does nothing to the held subscriptions.
     */
    override fun isDisposed(): Boolean = false
    override fun dispose() = Unit
}
