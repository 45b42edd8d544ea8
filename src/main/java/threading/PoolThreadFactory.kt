package threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads of a fixed pool, named "pool-thread-1", "pool-thread-2", ...
 * allowCoreThreadTimeout tells whether the pool lets idle threads end; such threads are daemons,
 * so they don't hold the process alive.
 */
class PoolThreadFactory(val allowCoreThreadTimeout: Boolean) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "pool-thread-${count.incrementAndGet()}").apply { isDaemon = allowCoreThreadTimeout }
}
