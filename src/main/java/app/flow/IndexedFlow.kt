package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class IndexedFlow<T>(val upstream: Flow<T>, val index: Int) : Flow<T> {

    /**
     * The counter is created per collect call and starts at 0, so each collection counts
     * independently.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Counter shared with the collector.
        val savedUncaughtExceptionPreHandler = Ref.IntRef()
        // The first index values are skipped; every later one goes on to collector.
        val indexedCollector = FlowCollector<T> { value ->
            if (savedUncaughtExceptionPreHandler.element >= index) collector.emit(value)
            else savedUncaughtExceptionPreHandler.element++
        }
        upstream.collect(indexedCollector)
    }

}
