/*
 * Drives the splash screen activity through its TaskDispatcher base. applySplashTheme applies a
 * theme overlay and listens for child changes on the decor view. installPreDrawListener keeps the
 * adapter as secondary and registers a fresh SplashPreDrawListener on the content view's tree
 * observer.
 */
package splashscreen

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.dispatch5.MultiRoleAdapter
import app.tickets2.TaskDispatcher
import listeners.HierarchyChangeListener
import splash.SplashPreDrawListener
import travel.ticketless.app.activities.splashScreen.SplashScreenActivity

class SplashScreenPresenter(view: SplashScreenActivity) : TaskDispatcher(view) {

    private var preDrawListener: SplashPreDrawListener? = null
    private val hierarchyChangeListener = HierarchyChangeListener(this, view)

    override fun applySplashTheme() {
        val activity = primary as SplashScreenActivity
        val theme: Resources.Theme = activity.theme
        applyThemeOverlay(theme, TypedValue())

        activity.window.decorView
            .let { decorView -> decorView as ViewGroup }
            .setOnHierarchyChangeListener(hierarchyChangeListener)
    }

    override fun installPreDrawListener(adapter: MultiRoleAdapter) {
        secondary = adapter
        val content = (primary as SplashScreenActivity).findViewById<View>(android.R.id.content)
        with(content.viewTreeObserver) {
            // A listener from an earlier call is removed first, so that repeated calls leave only
            // one listener on this observer. The removal happens only while the observer is alive,
            // because a dead ViewTreeObserver throws IllegalStateException.
            preDrawListener?.let {
                if (isAlive) {
                    removeOnPreDrawListener(it)
                }
            }

            SplashPreDrawListener(this@SplashScreenPresenter, content, 1).also {
                preDrawListener = it
                addOnPreDrawListener(it)
            }
        }
    }
}
