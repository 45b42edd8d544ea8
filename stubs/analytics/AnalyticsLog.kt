// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.util.Log

/** The measurement log, one channel per kind of message, under the tag "FA". */
class AnalyticsLog(host: ArrivalViewModel) : AnalyticsComponent(host) {
    val errors = Channel(Log.ERROR)
    val warnings = Channel(Log.WARN)
    val lifecycle = Channel(Log.DEBUG)
    val timing = Channel(Log.VERBOSE)
    val cleanup = Channel(Log.VERBOSE)

    class Channel(private val priority: Int) {
        fun log(message: String) {
            if (Log.isLoggable(TAG, priority)) Log.println(priority, TAG, message)
        }

        fun logValue(value: Any?, message: String) = log("$message: $value")

        fun logValues(first: Any?, second: Any?, message: String) = log("$message: $first, $second")
    }

    private companion object {
        const val TAG = "FA"
    }
}
