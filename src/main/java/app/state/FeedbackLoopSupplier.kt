/*
 * Builds a search state stream on each call to get. Every feedback receives a context over one
 * shared replay subject and the scheduler. Their event streams are merged, and a scan folds each
 * event into the state through the reducer, starting from the given initial state.
 */
package app.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableScanSeed
import io.reactivex.rxjava3.subjects.ReplaySubject

import kotlin.jvm.functions.Function1

import travel.ticketless.app.activities.main.search.usecase.SearchState

class FeedbackLoopSupplier(
    val feedbacks: Iterable<Function1<ObservableSchedulerContext<SearchEvent>, Observable<SearchEvent>>>,
    val state: SearchState,
    val reducer: (Any?, Any?) -> Any?,
    val scheduler: Scheduler
) : Supplier<Any?> {
    override fun get(): Any? {
        // A new ReplaySubject is made on each call, so the event history is shared only by the
        // feedbacks of that call.
        val events = ReplaySubject.create<SearchEvent>()
        return feedbacks
            .map { feedback: Function1<ObservableSchedulerContext<SearchEvent>, Observable<SearchEvent>> ->
                feedback.invoke(ObservableSchedulerContext(events, scheduler));
            }
            .let { _both -> Observable.merge(_both); }
            .let { _source -> ObservableScanSeed(_source, Functions.justSupplier(state), FunctionAdapter(reducer)); }
            .n(AgencyWithDetails(0, events))
            .x(scheduler)
    }
}
