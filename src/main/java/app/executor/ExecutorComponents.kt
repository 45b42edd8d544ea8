/*
 * Builds a coroutine dispatcher for one of four executors. create picks a key by kind, pairing a
 * qualifier class with Executor, looks that Executor up in the Request container and wraps it with
 * CoroutineHelper.dispatcher.
 */
package app.executor

import app.concurrent.BackgroundExecutor
import app.concurrent.BlockingExecutor
import app.concurrent.LightweightExecutor
import app.concurrent.UiExecutor
import app.coroutines.CoroutineHelper
import app.executor.ComponentFactory
import app.executor.Request
import java.util.concurrent.Executor

class ExecutorComponents(@JvmField val kind: Int) : ComponentFactory {

    override fun create(container: Request): Any {
        // Kinds 0, 1 and 2 pick the blocking, lightweight and background executors. Every other
        // value, not just 3, falls back to the UI executor.
        return when (kind) {
            0 -> CoroutineHelper.dispatcher(
                container.get(
                    QualifiedKey(BlockingExecutor::class.java, Executor::class.java)
                )
            )
            1 -> CoroutineHelper.dispatcher(
                container.get(
                    QualifiedKey(LightweightExecutor::class.java, Executor::class.java)
                )
            )
            2 -> CoroutineHelper.dispatcher(
                container.get(
                    QualifiedKey(BackgroundExecutor::class.java, Executor::class.java)
                )
            )
            else -> CoroutineHelper.dispatcher(container.get(QualifiedKey(UiExecutor::class.java, Executor::class.java)))
        }
    }

    /**
     * Fixed factories for kinds 0 to 3, matching the branches in create.
     */
    companion object {
        @JvmField
        val BLOCKING = ExecutorComponents(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorComponents(1)
        @JvmField
        val BACKGROUND = ExecutorComponents(2)
        @JvmField
        val UI = ExecutorComponents(3)
    }
}
