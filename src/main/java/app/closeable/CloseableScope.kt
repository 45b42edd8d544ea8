/*
 * Wraps a coroutine context as an AutoCloseable scope. Closing it cancels the context's Job, if
 * there is one.
 */
package app.closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable,
    CoroutineScope {
    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }
}
