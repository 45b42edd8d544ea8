package org.dalrivan.rxfeedback

import app.state.ObservableSchedulerContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.ReplaySubject

/** Holder of the feedback-loop builder [system]. */
object Observables

/**
 * A state machine: every feedback gets the replayed state stream and emits events; the events of
 * all feedbacks are merged and folded from initialState by reduce on scheduler, and each new state
 * is emitted and fed back to the feedbacks. Each subscriber runs its own loop.
 */
fun <State : Any, Event : Any> Observables.system(
    initialState: State,
    reduce: (State, Event) -> State,
    scheduler: Scheduler,
    scheduledFeedback: Iterable<(ObservableSchedulerContext<State>) -> Observable<Event>>
): Observable<State> =
    Observable.defer {
        val replaySubject = ReplaySubject.createWithSize<State>(1)
        val events = Observable.merge(scheduledFeedback.map { feedback ->
            feedback(ObservableSchedulerContext(replaySubject, scheduler))
        })
        events.scan(initialState) { state, event -> reduce(state, event) }
            .doOnNext { output -> replaySubject.onNext(output) }
            .subscribeOn(scheduler)
            .observeOn(scheduler)
    }
