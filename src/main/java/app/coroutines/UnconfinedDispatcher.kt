package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The dispatcher that runs each continuation in place, in the thread that resumes it. */
object UnconfinedDispatcher : AbstractDispatcher() {
    override fun dispatch0(context: CoroutineContext, block: Runnable) {
        throw UnsupportedOperationException("UnconfinedDispatcher runs continuations in place and dispatches no block")
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = continuation
}
