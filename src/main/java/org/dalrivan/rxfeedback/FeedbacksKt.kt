package org.dalrivan.rxfeedback

import app.alerts.AlertFunction
import app.effects.EffectsFunction
import app.feedback.Transform
import app.state.ModelSupplier
import app.state.ObservableSchedulerContext
import app.state.StateDisposer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableUsing

/**
 * ObservableUsing creates the resource for each subscriber and passes it to StateDisposer when
 * that subscription ends.
 */
fun bind(transform: (Any?) -> Any?): (ObservableSchedulerContext) -> Any? {
    return { state: ObservableSchedulerContext ->
        ObservableUsing(
            ModelSupplier(transform, 0, state),
            AlertFunction(14, state),
            StateDisposer(0))

    }
}

/**
 * Effects restart only when the queried option changes. switchMap disposes the previous effect
 * stream once a new query arrives.
 */
fun react(query: Transform, effects: Transform): (ObservableSchedulerContext) -> Observable<*> {
    val areEqual: (Any, Any) -> Boolean = { lhs, rhs -> lhs == rhs }
    return { state: ObservableSchedulerContext ->
        state.source.map(AlertFunction(15, query))
            .distinctUntilChanged(FeedbackStateComparer(areEqual))
            .switchMap(EffectsFunction(effects, 12, state))
    }
}
