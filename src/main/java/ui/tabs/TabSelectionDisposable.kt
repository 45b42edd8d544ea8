package ui.tabs

import ac.b_2
import ac.f_2
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TabSelectionDisposable(
    val tabLayout: TabLayout, val observer: Observer<in f_2>
) : MainThreadDisposable(), b_2 {
    override fun a(tab: f_2) {}

    /**
     * Checked because onDispose may be posted to the main thread, so selections can still arrive
     * after disposal.
     */
    override fun b(tab: f_2) {
        if (!isDisposed) {
            observer.onNext(tab)
        }
    }

    override fun i(tab: f_2) {
    }

    override fun onDispose() {
        tabLayout.Y0.remove(this)
    }
}
