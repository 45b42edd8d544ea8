package app.uiutils

import com.google.android.material.tabs.TabLayout
import extensions.enable

/** Turns a tab layout's tabs, or one tab, on or off for taps. */
object TabLayoutHelpers {
    fun setTabsEnabled(tabs: TabLayout, enabled: Boolean) = tabs.enable(enabled)

    fun setTabEnabled(tab: TabLayout.Tab, enabled: Boolean) {
        tab.view.isEnabled = enabled
    }
}
