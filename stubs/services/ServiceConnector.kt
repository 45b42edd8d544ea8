// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package services

import android.content.Context
import app.measurement.internal.IMeasurementService
import com.google.android.gms.measurement.internal.zzo
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The link to the measurement service: calls [post]ed before [service] is connected wait and run on
 * [connected]; [buildRequest] describes the app to the service.
 */
class ServiceConnector(
    private val context: Context,
    private val remote: Boolean,
    private val requestFactory: (Boolean) -> zzo,
) {
    @Volatile
    var service: IMeasurementService? = null
        private set
    private val waiting = ConcurrentLinkedQueue<Runnable>()

    fun usesRemoteService(): Boolean = remote

    /** The installed Google Play services package, which hosts the remote service. */
    fun remoteInfo(): RemoteInfo =
        RemoteInfo(context.packageManager.getPackageInfo("com.google.android.gms", 0).longVersionCode)

    fun buildRequest(fullMetadata: Boolean): zzo = requestFactory(fullMetadata)

    fun post(call: Runnable) {
        if (service != null) call.run() else waiting.add(call)
    }

    fun connected(service: IMeasurementService) {
        this.service = service
        while (true) waiting.poll()?.run() ?: break
    }

    class RemoteInfo(private val versionCode: Long) {
        fun versionCode(): Long = versionCode
    }
}
