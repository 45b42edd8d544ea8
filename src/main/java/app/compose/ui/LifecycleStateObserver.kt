package app.compose.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps [state] at the lifecycle state each event leads to, while registered on an owner's lifecycle. */
@Suppress("UNCHECKED_CAST")
class LifecycleStateObserver(val kind: Int, val state: MutableState<*>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        (state as MutableState<Any?>).value = event.targetState
    }
}
