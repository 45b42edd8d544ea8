/*
 * Collects upstream through a c_2 collector built from this flow, a holder and the downstream
 * collector; each collect call makes a new holder starting at Sentinels.NONE, so separate
 * collections never share it.
 */
package app.flow

import flowsupport.Sentinels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class TapFlow<T>(val upstream: Flow<T>, val action: suspend (T) -> Unit) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Shared with the collector; starts out as the "no value yet" sentinel.
        val savedUncaughtExceptionPreHandler = Ref.ObjectRef<Any?>()
        savedUncaughtExceptionPreHandler.element = Sentinels.NONE
        val tapCollector = kotlinx.coroutines.flow.c_2(this, savedUncaughtExceptionPreHandler, collector)
        upstream.collect(tapCollector)
    }

}
