package app.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

data class Bindings<JOIN : Any, CHILD : Any>(
    val subscriptions: Iterable<Function1<ObservableSchedulerContext<JOIN>, Observable<JOIN>>>,
    val events: Iterable<Function1<Observable<JOIN>, Observable<out CHILD>>>
) : Disposable {
    /**
     * Disposing does nothing and isDisposed always reports false; nothing is held to release.
     */
    override fun isDisposed(): Boolean = false
    override fun dispose() = Unit
}
