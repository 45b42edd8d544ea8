package rx

import android.widget.TextView
import extensions.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import rx.view.AfterTextChangeEvent

/**
 * Emits each change of [view]'s text that [predicate] lets through; disposing removes the watcher.
 */
class InputEventObservable(
    private val view: TextView,
    private val predicate: (AfterTextChangeEvent) -> Boolean
) : Observable<AfterTextChangeEvent>() {
    override fun subscribeActual(observer: Observer<in AfterTextChangeEvent>) {
        view.textChanges().filter { predicate(it) }.subscribe(observer)
    }
}
