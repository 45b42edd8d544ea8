/*
 * Logs how a RemoteConfigManager task ended. Kind 0 reports fetch-and-activate, and any other kind
 * reports applying the config settings. Success is logged at debug level, and failure at error
 * level with the task's exception.
 */
package app.remoteconfig

import com.google.android.gms.tasks.Task
import logger.Logger
import com.google.android.gms.tasks.OnCompleteListener

class RemoteConfigListener(
    private val owner: RemoteConfigManager,
    private val task: Int,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        // this.task is the kind fixed at construction; the plain name task here is the completed
        // Task.
        when (this.task) {
            0 -> {
                if (task.isSuccessful) {
                    Logger.debug(RemoteConfigManager::class.java, "Fetched and activated latest Firebase remote config.")
                } else {
                    Logger.error(RemoteConfigManager::class.java, "Failed to fetch Firebase remote config.", task.exception)
                }
            }
            else -> {
                if (task.isSuccessful) {
                    Logger.debug(RemoteConfigManager::class.java, "Initialized Firebase remote config.")
                } else {
                    Logger.error(RemoteConfigManager::class.java, "Failed to initialize Firebase remote config.", task.exception)
                }
            }
        }
    }
}
