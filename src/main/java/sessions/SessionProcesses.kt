/*
 * Lists the running processes that belong to this app's uid. Each one is marked as the default
 * process when its name equals the application's processName. A missing ActivityManager or a null
 * process list yields an empty list instead of an error.
 */
package sessions

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey

object SessionProcesses {
    @JvmField
    val sessionIdKey = stringPreferencesKey("session_id")

    /**
     * Gets the details of the running processes that share the uid of the given [context]
     */
    @JvmStatic
    public fun getProcessDetails(context: Context): List<ProcessDetails> {
        val uid = context.getApplicationInfo().uid
        val processName = context.getApplicationInfo().processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val appProcesses =
            activityManager?.runningAppProcesses ?: emptyList()
        return appProcesses.filterNotNull()
            .filter { input -> input.uid == uid }
            .map { result ->
                ProcessDetails(
                    result.processName,
                    result.pid,
                    result.importance,
                    result.processName.equals(processName)
                )
            }
    }
}
