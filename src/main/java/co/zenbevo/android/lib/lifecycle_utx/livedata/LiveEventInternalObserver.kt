/*
 * Fans a pending LiveEvent value out to each stored observer, at once if its owner is resumed,
 * otherwise when that owner next resumes.
 */
package co.zenbevo.android.lib.lifecycle_utx.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnResume

internal class LiveEventInternalObserver<T>(
    private val owner: LiveEvent<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        // Clearing pending atomically drops redeliveries of the same value, such as after
        // rebinding to another owner.
        if (owner.pending.compareAndSet(true, false)) {
            owner.observers.forEach { (owner, observer) ->
                if (owner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    observer.onChanged(value)
                } else {
                    owner.lifecycle.doOnResume { observer.onChanged(value) }
                }
            }
        }
    }
}
