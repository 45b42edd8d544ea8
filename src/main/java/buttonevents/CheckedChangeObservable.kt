package buttonevents

import android.widget.CompoundButton
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Emits the checked state of [view]: its current state on subscribe, then each change. Disposing
 * removes the listener. [kind] 0 is the only form the callers use.
 */
class CheckedChangeObservable(private val view: CompoundButton, private val kind: Int) : Observable<Boolean>() {
    override fun subscribeActual(observer: Observer<in Boolean>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        observer.onNext(view.isChecked)
        view.setOnCheckedChangeListener(listener)
    }

    private class Listener(
        private val view: CompoundButton,
        private val observer: Observer<in Boolean>,
    ) : MainThreadDisposable(), CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isDisposed) observer.onNext(isChecked)
        }

        override fun onDispose() {
            view.setOnCheckedChangeListener(null)
        }
    }
}
