package worktasks

import androidx.work.impl.utils.EnqueueRunnable
import work.WorkRequestHandle

/** Runs WorkManager's own tasks. */
public object WorkTasks {
    /** Enqueues the work of [handle] and schedules it. */
    @JvmStatic
    public fun execute(handle: WorkRequestHandle) {
        EnqueueRunnable.enqueue(handle)
    }
}
