/*
 * Fragment-manager callback whose two overrides each act for one kind only and do nothing for the
 * other.
 */
package app.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f0_2
import compose.ComposeNodeFactory
import travel.ticketless.app.activities.main.MainActivity

// Kind 0 expects a MainActivity as target, kind 1 a ComposeNodeFactory.
class FragmentCallbacks(
    private val kind: Int,
    private val target: Any,
) : f0_2() {

    /**
     * Passes the activity's inset offset and insets to the fragment only when insets exist, the
     * fragment is visible and it implements MainEventListener.
     */
    override fun c(fm: FragmentManager, f: Fragment, v: View) {
        if (kind != 0) return
        val activity = target as MainActivity
        val bp = activity.bottomInsets ?: return
        if (!f.isVisible) return
        if (f !is MainEventListener) return
        f.onItemSelected(activity.bottomInsetOffset, bp)
    }

    override fun d(fm: FragmentManager, fragment: Fragment) {
        if (kind != 1) return
        (target as ComposeNodeFactory).invoke()
    }
}
