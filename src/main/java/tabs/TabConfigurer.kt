package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Sets a pager tab's title; a TabLayoutMediator calls [showTitle] for each tab it creates. */
interface TabConfigurer : TabLayoutMediator.TabConfigurationStrategy {
    fun showTitle(item: TabLayout.Tab, position: Int)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = showTitle(tab, position)
}
