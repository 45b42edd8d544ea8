/*
 * Single-delivery LiveData: callers' observers are kept in the observers set, while only the
 * internal observer is registered with the base class, bound to one owner at a time; setValue
 * marks the value pending so that observer fans it out once.
 */
package co.zenbevo.android.lib.lifecycle_utx.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnDestroy
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T> : MutableLiveData<T>() {
    internal val pending: AtomicBoolean = AtomicBoolean(false)
    private val internalObserver: LiveEventInternalObserver<T> = LiveEventInternalObserver(this)
    internal val observers: MutableSet<Pair<LifecycleOwner, Observer<in T>>> = mutableSetOf()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(owner to observer)
        owner.lifecycle.doOnDestroy {
            removeObserver(observer)
            super.removeObservers(owner)
            // If the destroyed owner carried the internal observer, it is rebound to the first
            // stored owner not yet destroyed, so delivery keeps going.
            if (!hasObservers()) {
                observers.firstOrNull { it.first.lifecycle.currentState != Lifecycle.State.DESTROYED }
                    ?.let { super.observe(it.first, internalObserver) }
            }
        }

        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.removeAll { it.second === observer }
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.removeAll { it.first === owner }
        super.removeObservers(owner)
    }

    /**
     * Pending is set before the base dispatch, which is what lets the internal observer deliver
     * this value.
     */
    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
