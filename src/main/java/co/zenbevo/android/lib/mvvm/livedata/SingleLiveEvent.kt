/*
 * Wraps every observer so that a value reaches it only after setValue has raised the pending flag,
 * and the first wrapped observer to see the flag clears it atomically and forwards the value. A
 * value that LiveData re-dispatches while the flag is already clear is dropped. Registering while
 * observers are active still works, but a warning is logged because the other observers will
 * usually miss values.
 */
package co.zenbevo.android.lib.mvvm.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.LogMessage
import app.logging.Logger2

/**
 * A [MutableLiveData] that delivers each value set on it only once, to a single observer.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Raised by setValue and cleared by whichever wrapper forwards first, so a stored value
     * re-sent on resubscription finds it false.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            val level = LogLevel.WARNING
            if (Logger2.isLoggable(level)) {
                val stackTrace = Thread.currentThread().stackTrace
                // Stack frame reported as the source of the log entry
                val element = when {
                    stackTrace.isEmpty() -> null
                    // With four frames or fewer it takes the deepest frame rather than indexing
                    // past the end.
                    stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                    else -> stackTrace[4]
                }
                Logger2.log(
                    LogMessage(
                        "Multiple observers registered but only one will be notified of changes.",
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        SingleLiveEvent::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T) {
        // The flag must be raised before super.setValue, because LiveData dispatches to active
        // observers inside that call.
        pending.set(true)
        super.setValue(value)
    }
}
