/*
 * Component factories that turn one of four qualified Executors from a ComponentContainer into a
 * coroutine dispatcher. Each shared companion instance carries a kind, and create picks the
 * qualifier from it: 0 Blocking, 1 Lightweight, 2 Background.
 */
package app.di.providers

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorComponent(val kind: Int) : ComponentFactory<Any> {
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
    override fun create(request: ComponentContainer): Any {
        // Any kind above 2, not only 3, falls to the UiThread branch.
        return when (kind) {
            0 -> request.get(Qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
            1 -> request.get(Qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
            2 -> request.get(Qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
            else -> request.get(Qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
        }
    }
}
