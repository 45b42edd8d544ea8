// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.os.Looper
import com.google.android.gms.measurement.internal.b_2

/**
 * A part of the measurement code, owned by [host]; it is initialized once and then used on the worker
 * thread. Parts made by the measurement [service] are counted there as made and as initialized.
 */
abstract class AnalyticsComponent(val host: ArrivalViewModel, private val service: b_2? = null) {
    constructor(service: b_2) : this(service.host, service)

    init {
        service?.componentCreated()
    }

    var initialized: Boolean = false
        private set

    fun initialize() {
        if (initialized) throw IllegalStateException("Can't initialize twice")
        onInitialize()
        initialized = true
        service?.componentInitialized()
    }

    protected open fun onInitialize() {}

    fun checkInitialized() {
        if (!initialized) throw IllegalStateException("Not initialized")
    }

    fun checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) throw IllegalStateException("Call expected from worker thread")
    }

    fun logger(): AnalyticsLog = host.log
}
