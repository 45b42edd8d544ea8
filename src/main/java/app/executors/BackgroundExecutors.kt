/*
 * Shares one fixed pool of two worker threads, exposed to Java callers as a static field.
 */
package app.executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutors : CoroutineConfig {
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(2)
}
