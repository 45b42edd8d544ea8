package tasks

import java.util.concurrent.Executor

/** Executors for task continuations. */
object TaskExecutors {
    /** Runs the continuation on the thread that completes the task. */
    @JvmField
    val DIRECT: Executor = Executor { it.run() }
}
