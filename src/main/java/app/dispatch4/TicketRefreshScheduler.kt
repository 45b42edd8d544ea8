package app.dispatch4

import appstate.AppState
import app.alerts.ui.ClassUtils
import app.result.BasketResult.LoadingState
import app.util2.PollingTimer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSwitchIfEmptySingle
import java.util.concurrent.TimeUnit

class TicketRefreshScheduler(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : Function<Any, Any> {

    public override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                logDebug(ClassUtils.classOf(owner), "=== Tick Tock. Starting foreground ticket refresh interval...")
                // An initial delay of 0 makes the first tick fire at once, and the period comes
                // from the client's ticket refresh interval in minutes.
                return PollingTimer.interval(0L, owner.preferences.client.ticketRefreshInterval(), TimeUnit.MINUTES)
            }
            else -> {
                return when (value as AppState) {
                    AppState.ResumeEvent -> {
                        // In the foreground, a leading Unit plus each refresh() feeds the refresh
                        // interval and then the network fetch.
                        Observable.merge(Observable.just(Unit), owner.refreshSubject).switchMap(TicketRefreshScheduler(owner, 0) as Function<Any, Observable<Any>>).switchMap(TicketFetchFunction(owner, 0) as Function<Any, Observable<Any>>)
                    }
                    else -> {
                        // The stored list becomes a LoadedState. With nothing stored,
                        // LoadingState(null) lets TicketAuthFunction kind 1 fetch once.
                        MaybeSwitchIfEmptySingle(MaybeMap(owner.cachedTicketList(this.owner.userStore(), false), TicketStateMapper.FETCH), Single.just(LoadingState(null))).toObservable().switchMap(TicketAuthFunction(owner, 1) as Function<Any, Observable<Any>>)
                    }
                }
            }
        }
    }
}
