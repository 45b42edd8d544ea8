// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.os.Handler
import android.os.Looper

/** Ends the session after a delay unless cancelled. */
class SessionTimer(private val onTimeout: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMillis: Long) {
        handler.postDelayed(onTimeout, delayMillis)
    }

    fun cancel() = handler.removeCallbacks(onTimeout)
}
