// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.content.SharedPreferences
import com.google.android.gms.measurement.internal.b_2

/** Measurement values kept across runs, in the host's preferences. */
class PersistedState(host: ArrivalViewModel, service: b_2?) : AnalyticsComponent(host, service) {
    constructor(host: ArrivalViewModel) : this(host, null)

    constructor(service: b_2) : this(service.host, service)

    private val prefs: SharedPreferences by lazy {
        host.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
    }

    /** Whether the app was last seen in the background. */
    val backgrounded = BooleanValue("backgrounded")

    /** When the app was first opened (ms), 0 until written. */
    val firstOpenTime = LongValue("first_open_time")

    inner class BooleanValue(private val key: String) {
        fun setValue(value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    }

    inner class LongValue(private val key: String) {
        fun read(): Long = prefs.getLong(key, 0L)

        fun write(value: Long) = prefs.edit().putLong(key, value).apply()
    }
}
