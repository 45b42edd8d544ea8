package app.closeable

import app.coroutines.CoroutineScope
import app.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable,
    CoroutineScope {
    override fun close() {
        // A context with no Job makes close() do nothing.
        coroutineContext[Job]?.cancel(null)
    }
}
