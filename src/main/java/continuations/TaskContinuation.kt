package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * A task continuation picked by [kind]; [target] is the object it was made for. Kind 23 (the app set
 * id source) hands on the result of the finished task, or its failure.
 */
class TaskContinuation(val kind: Int, val target: Any?) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            throw task.exception ?: IllegalStateException("Task failed without an exception")
        }
        return task.result
    }
}
