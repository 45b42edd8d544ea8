package androidx.fragment.app

/*
 * Stand-in for the served androidx.fragment's FragmentTransition (minified w0; internal to its library) as
 * app/config/TaskRunnable kind 21 names it: the platform transition implementation.
 */
object w0_2 {
    @JvmField
    val a: FragmentTransitionImpl? = FragmentTransitionCompat21()
}
