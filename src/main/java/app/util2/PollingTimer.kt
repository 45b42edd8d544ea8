package app.util2

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/** Ticks for polling: 0, 1, 2, ... after initialDelay, then once every period, on Rx's computation scheduler. */
object PollingTimer {
    @JvmStatic
    fun interval(initialDelay: Long, period: Long, unit: TimeUnit): Observable<Long> =
        Observable.interval(initialDelay, period, unit)

    @JvmStatic
    fun periodicTimer(initialDelay: Long, period: Long, unit: TimeUnit): Observable<Long> =
        Observable.interval(initialDelay, period, unit)
}
