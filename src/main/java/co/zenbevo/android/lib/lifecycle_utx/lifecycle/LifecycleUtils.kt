package co.zenbevo.android.lib.lifecycle_utx.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object LifecycleUtils {
    /**
     * Runs [action] at once when [lifecycle] is at least started, else on its next start. A
     * lifecycle that is destroyed first never runs it.
     */
    @JvmStatic
    fun runWhenActive(lifecycle: Lifecycle, action: Runnable) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            action.run()
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                action.run()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
            }
        })
    }
}
