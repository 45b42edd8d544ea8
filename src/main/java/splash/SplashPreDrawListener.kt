package splash

import android.view.View
import android.view.ViewTreeObserver
import app.tickets2.TaskDispatcher
import splashscreen.SplashInitListener

/**
 * Holds back the first frames of [contentView] while the splash's keep condition (the
 * dispatcher's secondary) asks for it; once it no longer does, it lets the frame draw and removes
 * itself. [kind] is 0 for the compat splash and 1 for the platform one (API 31+).
 */
class SplashPreDrawListener(
    private val dispatcher: TaskDispatcher,
    private val contentView: View,
    val kind: Int,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if ((dispatcher.secondary as SplashInitListener).keepOnScreen()) {
            return false
        }
        contentView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
