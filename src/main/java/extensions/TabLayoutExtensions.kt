package extensions

import com.google.android.material.tabs.TabLayout

/** Turns every tab of this layout on or off for taps, the layout with them. */
fun TabLayout.enable(enabled: Boolean) {
    isEnabled = enabled
    for (index in 0 until tabCount) {
        getTabAt(index)?.view?.isEnabled = enabled
    }
}
