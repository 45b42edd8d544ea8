package app.sessions.cache

import android.content.Context
import app.contracts.ArrivalSettings
import sessions.SessionSpec
import java.util.concurrent.ConcurrentHashMap

/**
 * Schedules each session type's periodic refresh work (SessionRefreshWorker) and keeps the work
 * name recorded for each session.
 */
class SessionWorkScheduler(
    @JvmField val context: Context,
    @JvmField val config: ArrivalSettings,
) {
    @JvmField
    val sessionWorkNames: MutableMap<SessionSpec, String> = ConcurrentHashMap()
}
