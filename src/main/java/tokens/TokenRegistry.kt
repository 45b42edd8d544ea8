package tokens

import com.google.android.gms.tasks.TaskCompletionSource

/** The completions waiting on a token; [listeners] is read and changed only under [lock]. */
class TokenRegistry {
    val lock = Any()
    val listeners: MutableList<TaskCompletionSource<*>> = ArrayList()
}
