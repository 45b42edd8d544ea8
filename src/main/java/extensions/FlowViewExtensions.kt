package extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog.DialogManager
import app.dialog.FragmentHost
import io.reactivex.rxjava3.core.Observable
import rx.view.AfterTextChangeEvent

/** Emits Unit on each click of this view (see [viewClicks]). */
fun View.clicks(): Observable<Unit> = viewClicks()

/** Emits an [AfterTextChangeEvent] after each change of this view's text; disposing removes the watcher. */
fun TextView.textChanges(): Observable<AfterTextChangeEvent> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            if (!emitter.isDisposed) emitter.onNext(AfterTextChangeEvent(this@textChanges, s))
        }
    }
    addTextChangedListener(watcher)
    emitter.setCancellable { removeTextChangedListener(watcher) }
}

/** The dialog manager of the activity hosting this fragment; throws when the host has none. */
fun Fragment.requireDialogManager(): DialogManager =
    (activity as? FragmentHost)?.fragmentHost ?: throw NullPointerException("Parent Activity is not a DialogHost")

@JvmName("fragmentDialogManager")
fun Fragment.dialogManager(): DialogManager = requireDialogManager()

fun dialogManager(fragment: Fragment): DialogManager = fragment.requireDialogManager()

val Fragment.dialogManager: DialogManager
    get() = requireDialogManager()
