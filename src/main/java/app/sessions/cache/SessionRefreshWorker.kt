/*
 * Describes periodic refresh work for one session spec, handing AbstractDelegate a work name built
 * from the spec type, an hour time unit, a connected-network constraint and the spec's refresh
 * interval.
 */
package app.sessions.cache

import androidx.work.NetworkType
import app.contracts.ArrivalSettings
import app.media.AbstractDelegate
import sessions.SessionSpec
import androidx.work.Constraints
import java.util.concurrent.TimeUnit

class SessionRefreshWorker(
    parent: SessionWorkScheduler,
    val spec: SessionSpec,
    activity: ArrivalSettings,
) : AbstractDelegate(3, activity) {
    override val workName: String = "${spec.type}_session_worker"
    override val timeUnit: TimeUnit = TimeUnit.HOURS
    /**
     * Only a connected network is required; the other flags are off, both trigger delays are -1
     * and there are no content URIs.
     */
    override val initialData: Pair<Int, Constraints> = run {
        0 to Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1,
            -1,
            emptySet()
        )
    }
    /**
     * repeatInterval counts in hours through timeUnit, and flexInterval takes the same
     * spec.refreshInterval() value.
     */
    override val flexInterval: Long
        get() = spec.refreshInterval()
    override val repeatInterval: Long
        get() = spec.refreshInterval()
}
