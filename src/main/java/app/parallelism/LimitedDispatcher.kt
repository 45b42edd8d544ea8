package app.parallelism

import app.coroutines.AbstractDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Runs the blocks dispatched to it on [dispatcher], at most [parallelism] at a time: blocks wait in
 * a queue, and each of up to [parallelism] workers runs queued blocks until the queue is empty.
 */
class LimitedDispatcher(
    private val dispatcher: AbstractDispatcher,
    private val parallelism: Int,
    private val name: String?
) : AbstractDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val lock = Any()
    private var runningWorkers = 0

    override fun dispatch0(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        if (tryAllocateWorker()) dispatcher.dispatch0(this, Worker())
    }

    /** Each resumption is dispatched as a block. */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        object : Continuation<T> {
            override val context: CoroutineContext get() = continuation.context
            override fun resumeWith(result: Result<T>) = dispatch0(context, Runnable { continuation.resumeWith(result) })
        }

    override fun toString(): String = name ?: "$dispatcher.limitedParallelism($parallelism)"

    private fun tryAllocateWorker(): Boolean = synchronized(lock) {
        if (runningWorkers >= parallelism) false else { runningWorkers++; true }
    }

    /** The next queued block, or null once the queue is empty (the worker then stops). */
    private fun nextOrRelease(): Runnable? = synchronized(lock) {
        queue.poll() ?: run { runningWorkers--; null }
    }

    private inner class Worker : Runnable {
        override fun run() {
            while (true) {
                (nextOrRelease() ?: return).run()
            }
        }
    }
}
