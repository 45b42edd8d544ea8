// Stand-in for kotlinx.coroutines' cancellable continuation under the minified name and members that the merged code
// in app/alerts/mapping/MeasurementTask.kt calls (kinds 4 and 7); each call is the served continuation's.
package Ug

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.Continuation

class l(private val continuation: CancellableContinuation<Any?>) : Continuation<Any?> by continuation {
    /** Cancels the continuation. */
    fun k(cause: Throwable?) = continuation.cancel(cause)

    /** Resumes the continuation with Unit on the dispatcher's thread, without dispatching. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun D(dispatcher: W_2) = with(continuation) { dispatcher.resumeUndispatched(Unit) }
}
