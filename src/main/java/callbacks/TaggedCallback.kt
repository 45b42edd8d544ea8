package callbacks

import com.google.android.material.tabs.TabLayout
import tabs.TabConfigurer
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment

/**
 * A pager's tab titles, picked by [kind] for the screen [target] that set them. Kind 29 is the purchase screen's
 * operators (OperatorListFragment): nearby, then all; all alone while the location settings are hidden.
 */
class TaggedCallback(val kind: Int, val target: Any?) : TabConfigurer {
    override fun showTitle(item: TabLayout.Tab, position: Int) {
        when (kind) {
            29 -> {
                val nearbyShown = !(target as OperatorListFragment).config.hideLocationSettings
                item.setText(if (nearbyShown && position == 0) R.string.operator_list_tab_nearby else R.string.operator_list_tab_all)
            }
            else -> throw IllegalArgumentException("TaggedCallback kind $kind")
        }
    }
}
