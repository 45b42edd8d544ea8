package androidx.work.impl

import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.work.state.TrackedWork

/*
 * Stand-in for WorkManager's Processor (minified a) as the merged code in app/config/TaskRunnable (kinds 7 and 8)
 * and app/alerts/DispatchRunnable (kind 19) names it: the served Processor keeps its lock, outer listeners and
 * worker map private. Starting work goes to the served Processor it extends.
 */
class a_2(
    context: Context,
    configuration: Configuration,
    taskExecutor: TaskExecutor,
    database: WorkDatabase,
) : Processor(context, configuration, taskExecutor, database) {
    /** The lock the worker map and listeners are used under. */
    @JvmField
    val k = Any()

    /** The listeners told when a work has executed. */
    @JvmField
    val j = ArrayList<ExecutionListener>()

    private val workers = HashMap<String, d_2>()

    /** The worker running [workSpecId], if any. */
    fun c(workSpecId: String): d_2? = workers[workSpecId]

    /** Drops the worker running [workSpecId]. */
    fun b(workSpecId: String): d_2? = workers.remove(workSpecId)

    /** Starts the work [token] stands for. */
    fun h(token: TrackedWork, extras: WorkerParameters.RuntimeExtras?): Boolean =
        startWork(StartStopToken(token.key), extras)

    companion object {
        @JvmField
        val l: String = Logger.tagWithPrefix("Processor")
    }
}
