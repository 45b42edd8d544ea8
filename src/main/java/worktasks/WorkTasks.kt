package worktasks

import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.WorkContinuationImpl

/** Runs WorkManager's own tasks. */
public object WorkTasks {
    /** Enqueues the work of [handle] and schedules it. */
    @JvmStatic
    public fun execute(handle: WorkContinuationImpl) {
        EnqueueRunnable.enqueue(handle)
    }
}
