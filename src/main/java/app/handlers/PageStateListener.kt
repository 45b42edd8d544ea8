/*
 * Reacts to tab changes on four different screens, chosen by caseId, with target cast to the type
 * that case needs. Case 0 reports time mode changes for the journey time picker. Case 1 keeps a
 * ViewPager2 on the selected tab. Case 2 reports which operator list tab was picked. Every higher
 * caseId switches a data collection screen between single and range date selection. Only that last
 * group uses the tab's tag: a Boolean true tag makes the layout jump without emitting a new date
 * mode, and unselecting or reselecting the tab clears it.
 */
package app.handlers

import app.dispatch.LambdaDispatcher
import app.reserve2.ReserveViewModel
import androidx.viewpager2.widget.ViewPager2
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import travel.ticketless.app.activities.reserve.dataCollection.DataCollectionFragment

class PageStateListener(
    val caseId: Int,
    val target: Any
) : OnTabSelectedListener {

    override fun onTabUnselected(tabState: TabLayout.Tab?) {
        when (caseId) {
            // Cases 0 to 2 keep no per-tab state, so leaving a tab needs no cleanup.
            0, 1, 2 -> Unit
            else -> {
                tabState?.tag = null
            }
        }
    }

    override fun onTabSelected(tabState: TabLayout.Tab?) {
        when (caseId) {
            0 -> {
                // A null tab logs nothing. Otherwise the tab travels with the event through
                // LambdaDispatcher case 12.
                if (tabState !== null) {
                    (target as JourneyTimePickerDialogFragment).analyticsService.log(
                        { LambdaDispatcher(12, tabState)(it) },
                        "jp_time_mode_changed"
                    )
                }
            }
            // The tab position is used directly as the page index, and the page change is
            // animated. A null tab throws here.
            1 -> (target as ViewPager2).setCurrentItem(tabState!!.position, true)
            2 -> (tabState?.run { position } as Int?).let { position ->
                with(target as OperatorListFragment) {
                    // Without a nearby tab the "all" tab moves to the first position
                    val where = when (position) {
                        // When location settings are hidden, the nearby position is -1, which no
                        // tab has, so position 0 maps to all. When they are shown, 0 is nearby and
                        // 1 is all.
                        when (config.hideLocationSettings) {
                            true -> -1
                            false -> 0
                        } -> "nearby"
                        when (config.hideLocationSettings) {
                            true -> 0
                            false -> 1
                        } -> "all"
                        else -> null
                    }
                    // A null tab, or a position past the two known tabs, logs nothing.
                    if (where != null) {
                        // caseId 19 puts the tab name under the key tab.
                        session.log(
                            { ParameterizedLambda(
                                value = where,
                                caseId = 19
                            )(it) },
                            "purchase_flow_agency_tab"
                        )
                    }
                }
            }
            else -> (tabState?.run { position } as Int?).let { position ->
                with(target as DataCollectionFragment) {
                    when (position) {
                        0 -> {
                            // With the tag set, the motion layout snaps to its start, and only the
                            // indicator moves to tab 0 without redrawing the selected tab view. No
                            // date mode is emitted, and the tag is cleared so the next selection
                            // takes the animated path.
                            if (tabState!!.tag as? Boolean == true) {
                                binding.motionLayout.setProgress(0f)
                                binding.tabLayout.setScrollPosition(
                                    0,
                                    0f,
                                    false,
                                    true
                                )
                                tabState.tag = null
                            } else {
                                // A plain selection animates to the start and resets the view
                                // model to single date mode with no date chosen.
                                binding.motionLayout.transitionToStart()
                                (viewModel as ReserveViewModel).dateModeSubject.onNext(SingleDateMode(null))
                            }
                        }
                        1 -> {
                            // Mirrors tab 0, using progress 1, tab 1, an animation toward the end
                            // and a range mode with both ends empty. Positions from 2 upward do
                            // nothing.
                            if (tabState!!.tag as? Boolean == true) {
                                binding.motionLayout.setProgress(1f)
                                binding.tabLayout.setScrollPosition(
                                    1,
                                    0f,
                                    false,
                                    true
                                )
                                tabState.tag = null
                            } else {
                                binding.motionLayout.transitionToEnd()
                                (viewModel as ReserveViewModel).dateModeSubject.onNext(RangeDateMode(null, null))
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * A tag on a tab that is reselected instead of newly selected is dropped here.
     */
    override fun onTabReselected(tabState: TabLayout.Tab?) {
        when (caseId) {
            0, 1, 2 -> Unit
            else -> {
                tabState?.tag = null
            }
        }
    }

}
