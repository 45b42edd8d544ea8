// Stand-in for the measurement service's runtime (the served measurement library keeps it out of reach): one per
// process, made from the first context that asks, with the service's log; checkInitialized fails for a log that
// was never made.
package measurement

import android.content.Context

class MeasurementRuntime private constructor(val context: Context) {
    val log = MeasurementLog()

    companion object {
        @Volatile
        private var instance: MeasurementRuntime? = null

        @JvmStatic
        fun getInstance(context: Context, config: Any?, initTime: Long?): MeasurementRuntime =
            instance ?: synchronized(this) {
                instance ?: MeasurementRuntime(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun checkInitialized(log: MeasurementLog?) {
            checkNotNull(log) { "Component not created" }
        }
    }
}
