package listeners

import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import splashscreen.SplashScreenPresenter
import travel.ticketless.app.activities.splashScreen.SplashScreenActivity

/**
 * Watches the decor view of [activity] for the platform's splash screen view (API 31+) that
 * [presenter] shows; once that view has been added the listener takes itself off.
 */
class HierarchyChangeListener(
    private val presenter: SplashScreenPresenter,
    private val activity: SplashScreenActivity,
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}
