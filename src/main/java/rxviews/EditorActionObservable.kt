package rxviews

import android.widget.TextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Predicate

/**
 * Emits the action id of each keyboard action on [view] that [handled] accepts (and consumes it);
 * other actions are left to the view. Disposing removes the listener.
 */
class EditorActionObservable(private val view: TextView, private val handled: Predicate<Int>) : Observable<Int>() {
    override fun subscribeActual(observer: Observer<in Int>) {
        Observable.create<Int> { emitter ->
            view.setOnEditorActionListener { _, actionId, _ ->
                handled.test(actionId).also { if (it && !emitter.isDisposed) emitter.onNext(actionId) }
            }
            emitter.setCancellable { view.setOnEditorActionListener(null) }
        }.subscribe(observer)
    }
}
