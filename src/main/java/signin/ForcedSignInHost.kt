package signin

/** A screen that leaves for the mandatory sign-in when the session requires it. */
interface ForcedSignInHost {
    fun onForcedSignInRequired(clearTask: Boolean, animate: Boolean)
}
