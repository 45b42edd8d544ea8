// Stand-in for WorkManager's Logger under the minified name and members that the merged code in
// app/alerts/mapping/MeasurementTask.kt calls (kind 2); each call is the served Logger's.
package J3

import androidx.work.Logger

class s_2(private val logger: Logger) {
    /** Logs at debug level. */
    fun a(tag: String, message: String) = logger.debug(tag, message)

    companion object {
        /** The logger WorkManager is set up with. */
        @JvmStatic
        fun d(): s_2 = s_2(Logger.get())
    }
}
