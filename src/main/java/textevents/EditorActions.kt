package textevents

import android.widget.TextView
import io.reactivex.rxjava3.core.Observable

/**
 * Emits the action id of each editor action on this view that [handled] accepts; such an action is consumed, any
 * other goes on to the view's default handling. Disposing removes the listener.
 */
fun TextView.editorActions(handled: (Int) -> Boolean): Observable<Int> = Observable.create { emitter ->
    setOnEditorActionListener { _, actionId, _ ->
        if (!emitter.isDisposed && handled(actionId)) {
            emitter.onNext(actionId)
            true
        } else {
            false
        }
    }
    emitter.setCancellable { setOnEditorActionListener(null) }
}
