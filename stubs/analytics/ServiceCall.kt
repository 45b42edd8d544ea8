// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import com.google.android.gms.measurement.internal.zzo
import services.ServiceConnector

/** A call to the measurement service through [sender], for the app [request] describes; kind 1 flushes its queue. */
class ServiceCall(private val sender: ServiceConnector, private val request: zzo, private val kind: Int) : Runnable {
    override fun run() {
        val service = sender.service ?: return
        when (kind) {
            1 -> service.flushQueue(request)
        }
    }
}
