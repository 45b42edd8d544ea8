// Stand-in for the minified serial executor that MeasurementTask kind 11 runs a task through (a library internal
// no served class provides under this name): d holds the thread now running a task, s() hands the slot to the next
// queued task, one at a time.
package J0

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

class G_2 {
    @JvmField
    val d = AtomicReference<Any?>()

    private val queue = ArrayDeque<Runnable>()

    /** Queues runnable; it runs at once when no task holds the slot. */
    fun execute(runnable: Runnable) {
        synchronized(queue) { queue.add(runnable) }
        s()
    }

    /** Runs the next queued task when no task holds the slot. */
    fun s() {
        if (d.get() != null) return
        val next = synchronized(queue) { queue.poll() } ?: return
        next.run()
    }
}
