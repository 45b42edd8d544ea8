/*
 * Builds the reservation streams, with the job chosen by kind. Kind 0 ignores its input and
 * returns a polling timer. Kind 1 turns an AppState into a stream: on resume it polls the network,
 * and on a cache entry it emits the cached list and falls back to a fetch. Any other kind stamps a
 * list with the current time.
 */
package app.reservations

import app.logging.Logger2
import app.util2.ClockAndCurveUtils
import app.util2.PollingTimer

import appstate.AppState

import app.result.BasketResult

import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit


class ReservationsStateMapper(
    val owner: ReservationsRepository,
    val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any
    {
        return when (kind)
        {
            // each refresh signal restarts the foreground polling interval
            0 -> {

                Logger2.debug(owner, { "=== Starting foreground reservations refresh interval..." }, LogLevel.DEBUG)

                // Read again on each refresh signal, so a changed config interval applies from the
                // next restart.
                val duration = owner.clientConfigSource.client.reservationsRefreshInterval
                PollingTimer.interval(0L, duration, TimeUnit.MILLISECONDS)

            }
            1 -> {
                when (value as AppState) {
                    AppState.ResumeEvent -> {
                        // The leading Unit starts polling at once on resume; each update restarts
                        // the timer, and switchMap drops a fetch still in flight.
                        Observable.merge(Observable.just(Unit), owner.updates)
                            .switchMap(ReservationsStateMapper(owner, 0) as Function<Any, Observable<Any>>)
                            .switchMap { owner.fetchReservations() }
                    }
                    AppState.CacheEntry -> {
                        // A cache hit is emitted as AlertsLoading; a miss becomes
                        // LoadingState(null), which ReservationsRefreshMapper kind 1 turns into a
                        // network fetch.
                        Maybe.fromCallable { owner.readCachedReservations() }
                            .map(ReservationListMapper.LIST_RESULT)
                            .switchIfEmpty(Single.just(BasketResult.LoadingState(null))) // prevent onComplete instead emit a temporary cache miss to start a refresh operation
                            .toObservable()
                            .switchMap(ReservationsRefreshMapper(owner, 1) as Function<Any, Observable<Any>>)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // stamps the list with the current time
            else -> {
                val list = value as ReservationListModel

                // Takes the time from the repository's clock.
                list.copy(timestamp = ClockAndCurveUtils.now(owner.clock))
            }
        }
    }
}
