@file:JvmName("ViewExtensionsKt")

package app.alerts.ui

import android.view.View
import app.alerts.ClickEventSource
import io.reactivex.rxjava3.core.Observable

fun View.clicks(): ClickEventSource {
    return ClickEventSource(view = this);
}

/** Emits Unit on each click of this view. */
fun View.viewClicks(): Observable<Unit> = clicks()

fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
    // A negative minCapacity means the requested size overflowed Int.
    if (minCapacity < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
    }
    var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
    // round up to the next power of two
    if (newCapacity < minCapacity) {
        // For example, minCapacity 100 gives highestOneBit(99) = 64, shifted to 128.
        newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
    }
    return if (newCapacity < 0) {
        Int.MAX_VALUE // overflow
    } else newCapacity
}
