/*
 * Turns a timestamp into a tamper state by casting the input to ZonedDateTime and passing it, with
 * the owner and the clock drift limit from the owner's config, to
 * ZenbeVoTamperManager.computeTamperState; every kind runs the same steps.
 */
package app.clockdrift.scan

import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import app.config2.ClientConfigSource
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime

class DriftCheckMapper(private val owner: ZenbeVoTamperManager, private val kind: Int) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val time: ZonedDateTime = o as ZonedDateTime
                // Throws ClassCastException if owner.config is not a ClientConfigSource or the
                // input is not a ZonedDateTime.
                val client = (owner.config as ClientConfigSource)
                return ZenbeVoTamperManager.computeTamperState(owner, time, client.client.getClockDriftLimit())
            }
            else -> {
                val time: ZonedDateTime = o as ZonedDateTime
                val client = (owner.config as ClientConfigSource)
                return ZenbeVoTamperManager.computeTamperState(owner, time, client.client.getClockDriftLimit())
            }
        }
    }
}
