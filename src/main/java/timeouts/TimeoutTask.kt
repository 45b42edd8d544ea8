package timeouts

import java.util.concurrent.atomic.AtomicReference

/** Delivers [pending] to [onTimeout] when it runs, unless someone claimed it first. */
class TimeoutTask(private val onTimeout: (Any) -> Unit) : Runnable {
    val pending = AtomicReference<Any?>()

    override fun run() {
        pending.getAndSet(null)?.let(onTimeout)
    }
}
