/*
 * Runs queued commands one at a time on the delegate. Only a submit made while idle schedules a
 * drain, and that drain polls until the queue is empty.
 */
package app.tasks.executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs its tasks one after another on [delegate], in the order they were given. */
class SequentialExecutor(private val delegate: Executor) : Executor {
    private val queue = ArrayDeque<Runnable>()
    private var running = false

    override fun execute(command: Runnable) {
        synchronized(queue) {
            queue.add(command)
            // A drain that is already scheduled or running will pick this command up.
            if (running) return
            running = true
        }
        delegate.execute { drain() }
    }

    private fun drain() {
        while (true) {
            val next = synchronized(queue) {
                queue.poll() ?: run {
                    running = false
                    null
                }
            } ?: return
            try {
                next.run()
            } catch (t: Throwable) {
                // The running flag stays set, so a new drain is scheduled before rethrowing;
                // commands queued behind a failing one still run.
                delegate.execute { drain() }
                throw t
            }
        }
    }
}
