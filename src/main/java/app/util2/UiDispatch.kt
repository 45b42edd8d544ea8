package app.util2

import co.zenbevo.android.lib.lifecycle_utx.lifecycle.runOnMainThread

object UiDispatch {
    /** Runs [action] on [target] on the main thread. */
    fun runOnMain(target: Any?, action: (Any?) -> Unit) {
        runOnMainThread { action(target) }
    }
}
