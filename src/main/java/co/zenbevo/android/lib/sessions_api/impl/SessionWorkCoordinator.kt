package co.zenbevo.android.lib.sessions_api.impl

import app.sessions.cache.SessionWorkScheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import sessions.SessionSpec

/**
 * Starts each session type's refresh worker through [refresher] (app.transit.stops.SideEffectAction's
 * last case) and stops them all (app.ui.support.EventConsumer case 8), which empties [workersSubject].
 */
class SessionWorkCoordinator(val refresher: SessionWorkScheduler) {
    /** The work names of the running session workers by session; emits an empty map once all are stopped. */
    val workersSubject: BehaviorSubject<Map<SessionSpec, String>> = BehaviorSubject.createDefault(emptyMap())
}
