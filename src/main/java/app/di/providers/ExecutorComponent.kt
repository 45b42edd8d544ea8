package app.di.providers

import components.InstanceFactory
import components.Qualified
import components.Request
import dispatchers.ExecutorDispatchers
import java.util.concurrent.Executor
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.Ui

/**
 * kind picks the qualified Executor that gets wrapped as a dispatcher.
 */
class ExecutorComponent(val kind: Int) : InstanceFactory {
    companion object {
        @JvmField
        val BLOCKING = ExecutorComponent(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorComponent(1)
        @JvmField
        val BACKGROUND = ExecutorComponent(2)
        @JvmField
        val UI = ExecutorComponent(3)
    }
    override fun create(request: Request): Any {
        return when (kind) {
            0 -> ExecutorDispatchers.fromExecutor(request.get(Qualified(Blocking::class.java, Executor::class.java)))
            1 -> ExecutorDispatchers.fromExecutor(request.get(Qualified(Lightweight::class.java, Executor::class.java)))
            2 -> ExecutorDispatchers.fromExecutor(request.get(Qualified(Background::class.java, Executor::class.java)))
            else -> ExecutorDispatchers.fromExecutor(request.get(Qualified(Ui::class.java, Executor::class.java)))
        }
    }
}
