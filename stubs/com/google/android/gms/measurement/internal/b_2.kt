// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package com.google.android.gms.measurement.internal

import analytics.AnalyticsComponent
import analytics.AnalyticsConfig
import analytics.AnalyticsLog
import analytics.ArrivalStateHolder
import analytics.ArrivalViewModel
import analytics.EventStore
import analytics.PersistedState
import analytics.ServiceRef
import analytics.UploadAlarm
import analytics.UploadComponent
import analytics.UploadPlanner
import analytics.Worker
import com.google.android.gms.common.util.Clock
import startup.StartupOptions

/**
 * The measurement service of [host]: its parts are made and initialized by TaskRunner kind 24, which
 * ends by calling [H]. [C0] counts the parts made for it, [B0] those initialized.
 */
class b_2(
    val host: ArrivalViewModel,
    @JvmField val v0: StartupOptions,
    @JvmField val t: AnalyticsConfig.FlagOverrides?,
) {
    private val worker = Worker(host).apply { initialize() }

    lateinit var u0: ArrivalStateHolder
    lateinit var Y: EventStore
    lateinit var s0: PersistedState
    lateinit var p0: UploadPlanner
    lateinit var r0: UploadComponent
    lateinit var o0: UploadAlarm
    lateinit var Z: ServiceRef

    @JvmField
    var B0: Int = 0
    @JvmField
    var C0: Int = 0

    /** Set once every part is made and stored. */
    @Volatile
    @JvmField
    var w0: Boolean = false

    /** Set by [H] once the service has started. */
    @Volatile
    var started: Boolean = false
        private set

    fun componentCreated() {
        C0++
    }

    fun componentInitialized() {
        B0++
    }

    fun l(): Worker = worker

    fun T(): AnalyticsConfig = host.config

    fun j(): AnalyticsLog = host.log

    fun g(): Clock = host.clock

    /** Marks the service started, once its parts are stored and its event store is ready. */
    fun H() {
        l().checkOnWorkerThread()
        w(Y)
        if (w0 && Y.isReady()) started = true
    }

    /**
     * The answer to an upload to [url] (SwitchDelegate's network callback): a failure or a status
     * outside 200-299 is logged as a warning, a success on the lifecycle channel; nothing is uploaded here.
     */
    fun O(url: String, status: Int, failure: java.io.IOException?, responseBody: ByteArray?, headers: Map<String, List<String>>?) {
        if (failure != null || status !in 200..299) j().warnings.logValues(status, failure, "Network upload failed. Status, error")
        else j().lifecycle.logValues(url, responseBody?.size ?: 0, "Network upload successful. Url, body size")
    }

    companion object {
        /** Checks that [component] was made and initialized. */
        @JvmStatic
        fun w(component: AnalyticsComponent?) {
            if (component == null) throw IllegalStateException("Upload Component not created")
            if (!component.initialized) throw IllegalStateException("Component not initialized: " + component.javaClass)
        }
    }
}
