package splashscreen

/** Asked before each frame while the splash screen shows: true keeps it on screen. */
fun interface SplashInitListener {
    fun keepOnScreen(): Boolean
}
