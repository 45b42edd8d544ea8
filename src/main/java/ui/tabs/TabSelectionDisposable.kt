/*
 * Bridges TabLayout selection to an RxJava Observer, emitting each selected tab until disposal.
 * Disposing removes this listener from the layout on the main thread. Reselection and unselection
 * emit nothing.
 */
package ui.tabs

import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TabSelectionDisposable(
    val tabLayout: TabLayout, val observer: Observer<in TabLayout.Tab>
) : MainThreadDisposable(), TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (!isDisposed) {
            observer.onNext(tab)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onDispose() {
        tabLayout.removeOnTabSelectedListener(this)
    }
}
