package extensions

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.reactivex.rxjava3.core.Observable

/** Emits the action id of each editor action of this view (the action is consumed); disposing removes the listener. */
fun TextView.editorActionEvents(): Observable<Int> = Observable.create { emitter ->
    setOnEditorActionListener { _, actionId, _ ->
        if (!emitter.isDisposed) emitter.onNext(actionId)
        true
    }
    emitter.setCancellable { setOnEditorActionListener(null) }
}

/** Whether this editor action id is what the keyboard's enter key sends: a hardware enter (IME_NULL) or the next, done or go action. */
fun Int.isActionEnter(): Boolean =
    this == EditorInfo.IME_NULL || this == EditorInfo.IME_ACTION_NEXT ||
        this == EditorInfo.IME_ACTION_DONE || this == EditorInfo.IME_ACTION_GO
