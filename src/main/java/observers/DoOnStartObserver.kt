package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [action] when [lifecycle] starts. With [repeatMode] 0 it runs once and removes itself; any
 * other value keeps it for every start.
 */
class DoOnStartObserver(
    private val lifecycle: Lifecycle,
    private val repeatMode: Int,
    private val action: () -> Unit,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        if (repeatMode == 0) lifecycle.removeObserver(this)
        action()
    }
}
