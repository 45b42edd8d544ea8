package rx.view

import android.widget.CompoundButton
import buttonevents.CheckedChangeObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Emits an event for [view]'s checked state: on subscribe, then on each change (as
 * CheckedChangeObservable of the same [kind]). Disposing removes the listener.
 */
class ViewValueObservable(private val view: CompoundButton, private val kind: Int) :
    Observable<ViewValueEvent<CompoundButton>>() {
    override fun subscribeActual(observer: Observer<in ViewValueEvent<CompoundButton>>) {
        CheckedChangeObservable(view, kind).map { ViewValueEvent(view) }.subscribe(observer)
    }
}
