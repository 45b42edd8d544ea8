/*
 * Turns a view's touch listener into an RxJava stream. Each subscription sets its own Listener as
 * the view's only touch listener, replacing any listener set before it. That Listener is also the
 * disposable the observer receives, and disposing it clears the view's listener on the main
 * thread.
 */
package app.alerts

import android.view.MotionEvent
import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Emits each touch on [view] that [handled] accepts, and consumes it; the others pass on
 * unconsumed. Disposing removes the touch listener.
 */
class TouchEventSource(
    private val view: View,
    private val handled: (MotionEvent) -> Boolean,
) : Observable<MotionEvent>() {
    override fun subscribeActual(observer: Observer<in MotionEvent>) {
        val listener = Listener(view, handled, observer)
        // onSubscribe runs before the listener is installed, so the observer holds its disposable
        // before any event can arrive.
        observer.onSubscribe(listener)
        view.setOnTouchListener(listener)
    }

    private class Listener(
        private val view: View,
        private val handled: (MotionEvent) -> Boolean,
        private val observer: Observer<in MotionEvent>,
    ) : MainThreadDisposable(), View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // After disposal, or for an event handled rejects, returning false leaves the touch to
            // the view's normal handling.
            if (isDisposed || !handled(event)) return false
            observer.onNext(event)
            return true
        }

        override fun onDispose() {
            view.setOnTouchListener(null)
        }
    }
}
