/*
 * Builds feedback functions that turn an ObservableSchedulerContext of state into a stream of
 * events, either from Bindings or from a query over the state.
 */
package org.dalrivan.rxfeedback

import app.state.Bindings
import app.state.ObservableSchedulerContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableUsing
import org.dalrivan.sharedsequence.Optional

fun <State : Any, Event : Any> bind(transform: (ObservableSchedulerContext<State>) -> Bindings<State, Event>): (ObservableSchedulerContext<State>) -> Observable<Event> {
    // Bindings are created for each subscription and disposed when it ends. concatWith never keeps
    // the merged events from completing, so disposal comes from unsubscribing or from an error.
    return { state: ObservableSchedulerContext<State> ->
        ObservableUsing<Event, Bindings<State, Event>>(
            { transform(state) },
            { bindings -> Observable.merge(bindings.events).concatWith(Observable.never()) },
            { bindings -> bindings.dispose() },
            true)

    }
}

fun <State : Any, Query, Event : Any> react(query: (State) -> Optional<Query>, effects: (Query) -> Observable<Event>): (ObservableSchedulerContext<State>) -> Observable<Event> {
    val areEqual: (Any?, Any?) -> Boolean = { lhs, rhs -> lhs == rhs }
    // Consecutive equal queries are dropped, and switchMap cancels the previous effects when a new
    // query arrives. A None query stops effects until a Some appears.
    return { state: ObservableSchedulerContext<State> ->
        state.source.map { query(it) }
            .distinctUntilChanged(FeedbackStateComparer(areEqual))
            .switchMap { control ->
                if (control is Optional.Some) effects(control.data).observeOn(state.scheduler) else Observable.empty()
            }
    }
}
