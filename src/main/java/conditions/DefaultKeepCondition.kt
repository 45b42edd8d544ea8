package conditions

import splashscreen.SplashInitListener

/**
 * The keep condition a splash screen starts with, before the activity sets its own: nothing keeps
 * the splash on screen. [kind] is the number its creator gives it.
 */
class DefaultKeepCondition(val kind: Int) : SplashInitListener {
    override fun keepOnScreen(): Boolean = false
}
