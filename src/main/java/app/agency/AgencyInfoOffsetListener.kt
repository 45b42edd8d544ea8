/*
 * Reacts to app bar offset changes for an AgencyInfoFragment in one of two modes picked by type.
 * Type 0 records in the fragment whether the collapsing toolbar has scrolled past its scrim
 * trigger and, once the view lifecycle is at least RESUMED, reports that to the parent host. Any
 * other type tints the navigation icon at the same threshold and fades the header content. Both
 * modes return at once when the fragment has no view, before binding() is touched.
 */
package app.agency

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import app.appbar.OffsetChangedListener
import app.ticket.display.ActivityCallbacks
import app.util2.AccessibilityChecker
import app.util2.FragmentUiKt
import kotlin.math.abs
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment

class AgencyInfoOffsetListener(fragment: AgencyInfoFragment, val type: Int) : OffsetChangedListener {
    val agencyInfoFragment: AgencyInfoFragment = fragment

    override fun onOffsetChanged(verticalOffset: Int) {
        when (type) {
            0 -> {
                if (agencyInfoFragment.getView() == null) {
                    return
                }
                // The visible toolbar height is height plus the offset: with height 600, offset
                // -450 and a trigger of 200, 150 < 200, so the header counts as collapsed.
                agencyInfoFragment.headerCollapsed = (agencyInfoFragment.binding().collapsingToolbar.height + verticalOffset) < agencyInfoFragment.binding().collapsingToolbar.scrimVisibleHeightTrigger
                if ((agencyInfoFragment as AgencyInfoFragment).viewLifecycleOwner.lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
                    val activityCallbacks: ActivityCallbacks? = FragmentUiKt.findParentHost(agencyInfoFragment as AgencyInfoFragment)
                    if (activityCallbacks != null) {
                        // The host is told collapsed only while accessibility is off, so with it
                        // on the host always gets false; with no host nothing is sent.
                        activityCallbacks.setHeaderCollapsed(agencyInfoFragment.headerCollapsed && !AccessibilityChecker.isAccessibilityEnabled(agencyInfoFragment.requireContext()))
                        return
                    }
                }
            }
            else -> {
                if (agencyInfoFragment.getView() == null) {
                    return
                }

                val navigationIcon: Drawable? = agencyInfoFragment.binding().toolbar.navigationIcon
                if (navigationIcon != null) {
                    // Below the trigger the icon takes the color resource, otherwise white;
                    // SRC_ATOP tints only the pixels the icon draws.
                    navigationIcon.setColorFilter(
                        if ((agencyInfoFragment.binding().collapsingToolbar.height + verticalOffset) < agencyInfoFragment.binding().collapsingToolbar.scrimVisibleHeightTrigger) PorterDuffColorFilter(agencyInfoFragment.requireContext().getColor(2131100683), PorterDuff.Mode.SRC_ATOP)
                        else PorterDuffColorFilter(agencyInfoFragment.requireContext().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP)
                    )
                }

                // The fade runs four times faster than the scroll: offset -50 with a range of 400
                // gives 1 - 0.125 * 4 = 0.5, and alpha reaches 0 at a quarter of the range.
                agencyInfoFragment.binding().headerContent.setAlpha(1f - abs(verticalOffset).toFloat() / agencyInfoFragment.binding().appBar.totalScrollRange * 4
                )
            }
        }
    }
}
