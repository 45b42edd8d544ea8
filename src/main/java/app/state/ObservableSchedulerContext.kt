/*
 * Bundles the shared replay subject of events with the scheduler, as handed to each feedback.
 */
package app.state

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.ReplaySubject

data class ObservableSchedulerContext<Event : Any>(
    val source: ReplaySubject<Event>,
    val scheduler: Scheduler
)
