/*
 * Maps a clock drift result to tamper states, for DriftWorkerToggle's switchMap (kind 0,
 * Observable) or flatMap (kind 1, Single). The result is evaluated against the system default
 * clock. On DriftFault, the owner's timestampSubject is mapped through DriftCheckMapper. Otherwise
 * a single TamperStateModel(TamperStateNone) is emitted.
 */
package app.clockdrift.scan

import app.security2.ClockDriftModel
import app.security2.ClockDriftReading
import app.security2.DriftFault
import app.security2.TamperStateNone
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import co.zenbevo.android.lib.security.model.TamperStateModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.time.Clock

class DriftStateMapper(private val owner: ZenbeVoTamperManager, private val kind: Int) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val drift: ClockDriftReading = o as ClockDriftReading
                val now = Clock.systemDefaultZone()
                if (drift.evaluate(now) is DriftFault) {
                    // hide() exposes the subject only as an Observable, and the result keeps
                    // emitting one tamper state per new timestamp.
                    return owner.timestampSubject.hide().map(DriftCheckMapper(owner, 0))
                }
                else Observable.just(TamperStateModel(TamperStateNone))
            }
            else -> {
                val drift: ClockDriftModel = o as ClockDriftModel
                val now = Clock.systemDefaultZone()
                if (drift.evaluate(now) is DriftFault) {
                    // firstOrError turns the stream into the Single that kind 1 needs, and it
                    // errors if the subject completes before any timestamp.
                    return owner.timestampSubject.hide().map(DriftCheckMapper(owner, 1)).firstOrError()
                }
                else Single.just(TamperStateModel(TamperStateNone))
            }
        }
    }
}
