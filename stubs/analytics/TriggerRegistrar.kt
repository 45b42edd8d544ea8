// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.os.Build
import android.os.OutcomeReceiver
import java.util.concurrent.Executors

/**
 * Hands the trigger URIs queued in [pending] to the system's measurement API; runs on its own thread
 * ([BackgroundJob] kind 3).
 */
class TriggerRegistrar(host: ArrivalViewModel) : AnalyticsComponent(host) {
    val pending = java.util.concurrent.ConcurrentLinkedQueue<Uri>()

    fun registerPending() {
        if (Build.VERSION.SDK_INT < 33) return
        val manager = host.context.getSystemService(MeasurementManager::class.java) ?: return
        val executor = Executors.newSingleThreadExecutor()
        while (true) {
            val uri = pending.poll() ?: break
            manager.registerTrigger(uri, executor, object : OutcomeReceiver<Any, Exception> {
                override fun onResult(result: Any) {}

                override fun onError(error: Exception) {
                    logger().warnings.logValue(uri, "Trigger registration failed")
                }
            })
        }
        executor.shutdown()
    }
}
