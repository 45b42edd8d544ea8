/*
 * Collects painter states from a flow and hands each one to the AsyncImagePainter's updateState.
 * Through FunctionAdapter it exposes that call as a function reference. Equality and hashing go
 * through that reference, so any two collectors for the same painter compare equal.
 */
package app.painterstate

import kotlinx.coroutines.flow.FlowCollector
import coil.compose.AsyncImagePainter
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

/**
 * Passes each emitted state to the painter's state update.
 */
internal class PainterStateCollector(
    private val painter: AsyncImagePainter,
) : FlowCollector<ResultState>, FunctionAdapter {
    override suspend fun emit(value: ResultState) {
        painter.updateState(value)
    }

    override fun getFunctionDelegate(): Function<*> = AdaptedFunctionReference(
        2,
        painter,
        AsyncImagePainter::class.java,
        "updateState",
        "updateState(Lcoil/compose/AsyncImagePainter\$State;)V",
        4,
    )

    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            // Any FlowCollector that is also a FunctionAdapter counts as equal if its function
            // delegate matches, not only other PainterStateCollectors.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
