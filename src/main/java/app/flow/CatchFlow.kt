/*
 * Runs action once upstream ends: if upstream.collect throws, d_2.a gets a CatchCollector for t,
 * action and t, and t is rethrown; on normal completion action runs with null on a SafeCollector,
 * released in finally.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

internal class CatchFlow<T>(
    val upstream: Flow<T>,
    val action: suspend FlowCollector<T>.(Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            kotlinx.coroutines.flow.d_2.a(CatchCollector(t), action, t)
            throw t
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.action(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
