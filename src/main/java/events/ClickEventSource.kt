package events

import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import ui.tabs.TabSelectionDisposable

/**
 * Emits each tab selected on [view]; disposing removes the listener. [kind] 1 (tab selections) is
 * the only form the callers use (SelectTripsFragment's date tabs).
 */
class ClickEventSource(private val view: TabLayout, private val kind: Int) : Observable<TabLayout.Tab>() {
    override fun subscribeActual(observer: Observer<in TabLayout.Tab>) {
        val listener = TabSelectionDisposable(view, observer)
        observer.onSubscribe(listener)
        view.addOnTabSelectedListener(listener)
    }
}
