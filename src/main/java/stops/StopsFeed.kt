package stops

import app.outcome.Outcome
import io.reactivex.rxjava3.core.Observable

/** The load states of the stops feed TaskDispatcher kind 15 follows; each update is one load state. */
interface StopsFeed {
    val updates: Observable<Outcome<Any?>>
}
