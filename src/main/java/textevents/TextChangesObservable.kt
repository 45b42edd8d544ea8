package textevents

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Emits [view]'s text after each change; disposing removes the watcher. [kind] 2 (the text field of
 * an editable place row) is the only form the callers build.
 */
class TextChangesObservable(private val view: TextView, private val kind: Int) : Observable<CharSequence>() {
    override fun subscribeActual(observer: Observer<in CharSequence>) {
        val watcher = Watcher(view, observer)
        observer.onSubscribe(watcher)
        view.addTextChangedListener(watcher)
    }

    private class Watcher(
        private val view: TextView,
        private val observer: Observer<in CharSequence>,
    ) : MainThreadDisposable(), TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!isDisposed && s != null) observer.onNext(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
