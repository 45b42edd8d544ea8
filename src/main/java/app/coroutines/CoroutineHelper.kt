package app.coroutines

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/** Coroutine helpers for callers that pass every argument themselves. */
object CoroutineHelper {
    /** A dispatcher that runs coroutines on executor. */
    @JvmStatic
    fun dispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

    /**
     * Launches block in scope. As with the compiled default-argument call, bit 0 of defaults
     * leaves out context and bit 1 starts the coroutine at once (CoroutineStart.DEFAULT).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.launch(
        if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )
}
