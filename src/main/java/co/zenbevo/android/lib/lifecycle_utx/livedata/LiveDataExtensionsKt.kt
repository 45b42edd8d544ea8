/*
 * Adapts LiveData streams: combineLatest merges two sources into one pair stream held by a
 * MediatorLiveData, and the observe helpers wrap observe to filter nulls, forward each value, or
 * deliver just once.
 */
package co.zenbevo.android.lib.lifecycle_utx.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

public fun <T, U> LiveData<T>.combineLatest(other: LiveData<U>): MediatorLiveData<Pair<T?, U?>> {
    val mediator = MediatorLiveData<Pair<T?, U?>>()
    // Latest value seen from each source, captured by both source lambdas; null until that source
    // first emits.
    var first: T? = null
    var second: U? = null

    mediator.addSource(this) {
        // A null from a source first resets the mediator to null, so with (1, "a") current, a null
        // from this source emits null and then (null, "a").
        if (it == null && mediator.getValue() != null) {
            mediator.setValue(null)
        }
        first = it
        mediator.value = first to second
    }

    mediator.addSource(other) {
        if (it == null && mediator.getValue() != null) {
            mediator.setValue(null)
        }
        second = it
        mediator.value = first to second
    }

    return mediator
}

/** [first] and [second] combined as by [combineLatest]. */
@JvmName("combineLatestOf")
fun <T, U> combineLatest(first: LiveData<T>, second: LiveData<U>): MediatorLiveData<Pair<T?, U?>> =
    first.combineLatest(second)

inline fun <T> LiveData<T>.observeWithCallback(owner: LifecycleOwner, crossinline callback: (T) -> Unit) {
    observe(owner) {
        callback(it)
    }
}

@PublishedApi
internal inline fun <T> LiveData<T>.observeWithCallbackReversed(owner: LifecycleOwner, crossinline callback: (T) -> Unit) {
    observe(owner) {
        callback(it)
    }
}

/** Observes this LiveData, passing [callback] only the non-null values. */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, callback: (T & Any) -> Any?) {
    observe(owner) { value ->
        if (value != null) callback(value)
    }
}

/** Passes [callback] the first value this LiveData delivers, then stops observing. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, callback: (T) -> Any?) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Removed before the callback runs, so a value the callback sets synchronously is not
            // delivered here again.
            removeObserver(this)
            callback(value)
        }
    })
}
