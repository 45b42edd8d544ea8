package callbacks

import adsinit.AdsInitializer
import android.content.Context

/**
 * A Runnable whose action is chosen by kind, built like MeasurementTask: the operands come in the
 * order (second, kind, first). Written from its callers; only ConsentManager's kind is known here.
 */
class TaskCallback(second: Any?, kind: Int, first: Any?) : Runnable {
    @JvmField
    val kind: Int = kind

    @JvmField
    var first: Any? = first

    @JvmField
    var second: Any? = second

    override fun run() {
        when (kind) {
            // Starts ads initialization on the executor that posted this task, under the
            // initializer's settings lock (as MeasurementTask kind 9 does on the other executor).
            10 -> {
                val initializer = second as AdsInitializer
                val context = first as Context
                synchronized(initializer.settingsLock) { initializer.startInitialization(context) }
            }
            // The other callers' kinds (DelayedRunner's 16, DispatchRunnable's 24) are written
            // with their own parts; their bodies are not known from here.
            else -> throw UnsupportedOperationException("TaskCallback kind $kind")
        }
    }
}
