package app.dispatch4

import app.cache.CacheEntry
import app.cache.CacheInactive
import app.cache.CacheReader
import app.config2.ClientConfigSource
import app.alerts.ui.ClassUtils
import app.signal.UnitValue
import app.tickets.state.LoadingState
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
                // from client config in milliseconds.
                return PollingTimer.interval(0L, (owner.client as ClientConfigSource).clientConfig().ticketRefreshIntervalMs(), TimeUnit.MILLISECONDS)
            }
            else -> {
                return when (value as CacheReader) {
                    is CacheEntry -> {
                        // A cache entry feeds a leading UnitValue plus each invalidation event
                        // into the refresh interval and then the network fetch.
                        Observable.i(Observable.u(UnitValue), owner.onTicketListInvalidated).B(TicketRefreshScheduler(owner, 0)).B(TicketFetchFunction(owner, 0))
                    }
                    is CacheInactive -> {
                        // The stored list becomes a LoadedState. With nothing stored,
                        // LoadingState(null) lets TicketAuthFunction kind 1 fetch once.
                        MaybeSwitchIfEmptySingle(MaybeMap(owner.filterByTicketList(this.owner.userStore(), false), TicketStateMapper.FETCH), Single.d(LoadingState(null))).k().B(TicketAuthFunction(owner, 1))
                    }
                }
            }
        }
    }
}
