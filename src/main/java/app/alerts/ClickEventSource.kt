/*
 * Turns a view's clicks into an RxJava Observable. Each subscription installs its own Listener as
 * the view's click listener, and disposing that subscription clears the listener.
 */
package app.alerts

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/** Emits Unit on each click of [view]; disposing removes the click listener. */
class ClickEventSource(private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class Listener(
        private val view: View,
        private val observer: Observer<in Unit>,
    ) : MainThreadDisposable(), View.OnClickListener {
        override fun onClick(v: View) {
            // The isDisposed check drops clicks that arrive after disposal but before onDispose
            // has cleared the listener on the main thread.
            if (!isDisposed) observer.onNext(Unit)
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
