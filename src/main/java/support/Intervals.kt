package support

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/** Timed tick streams. */
object Intervals {
    /** Ticks after [initialDelay], then every [period]. */
    fun every(initialDelay: Long, period: Long, unit: TimeUnit): Observable<Long> =
        Observable.interval(initialDelay, period, unit)
}
