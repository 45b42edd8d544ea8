package ids

import com.google.android.gms.tasks.TaskCompletionSource

/** The completions waiting on an id; [listeners] is read and changed only under [lock]. */
class IdRegistry {
    val lock = Any()
    val listeners: MutableList<TaskCompletionSource<*>> = ArrayList()
}
