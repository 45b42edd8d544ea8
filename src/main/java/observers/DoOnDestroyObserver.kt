package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs [action] once, when [lifecycle] is destroyed, then removes itself. */
class DoOnDestroyObserver(
    private val lifecycle: Lifecycle,
    private val action: () -> Unit,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        action()
    }
}
