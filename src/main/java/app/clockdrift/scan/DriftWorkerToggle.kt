/*
 * Reacts to an on/off flag for clock drift checking. Kind 0 yields an ongoing Observable. When
 * enabled, it starts ZenbeVoClockDriftWorker on the SecurityManager at the configured interval in
 * minutes and switches to tamper states derived from the manager's subject. When disabled, it
 * stops the worker and emits TamperStateUnknown. Kind 1 is a one-shot check: fetchTime runs on the
 * io scheduler, errors are passed to TamperRefreshErrorHandler, and the fetched value goes through
 * DriftStateMapper kind 1.
 */
package app.clockdrift.scan

import app.security2.ClockDriftReading
import app.security2.TamperStateUnknown
import co.zenbevo.android.lib.security.impl.SecurityManager
import co.zenbevo.android.lib.security.impl.TamperRefreshErrorHandler
import co.zenbevo.android.lib.security.impl.ZenbeVoClockDriftWorker
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import co.zenbevo.android.lib.security.model.TamperStateModel
import app.config2.ClientConfigSource
import app.logging.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DriftWorkerToggle(private val owner: ZenbeVoTamperManager, private val kind: Int) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val enabled: Boolean = o as Boolean
                val mgr = owner.clockDriftManager as SecurityManager
                if (enabled) {
                    Logger2.i<SecurityManager>({ "=== Starting clock drift worker!" })
                    mgr.startWork<ZenbeVoClockDriftWorker>(
                        (mgr.config as ClientConfigSource).client.getClockDriftWorkerInterval(),
                        TimeUnit.MINUTES
                    )
                    // switchMap drops the inner stream of the previous reading when a new one
                    // arrives, so only the latest reading's tamper states pass on.
                    return mgr.subject.switchMap(
                        DriftStateMapper(owner, 0) as Function<ClockDriftReading, Observable<TamperStateModel>>)
                }
                else {
                    Logger2.i<SecurityManager>({"=== Stopping clock drift worker!"})
                    // Unknown is emitted because no drift check runs while the worker is stopped.
                    mgr.stopWork()
                    return Observable.just(TamperStateModel(TamperStateUnknown))
                }

            }
            else -> {
                val enabled = o as Boolean
                // When disabled, no time is fetched and no worker is touched.
                return if (!enabled) {
                    Single.just(TamperStateModel(TamperStateUnknown))
                }
                else {
                    (owner.clockDriftManager as SecurityManager).fetchTime()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnError(TamperRefreshErrorHandler(owner))
                            .flatMap(DriftStateMapper(owner, 1) as Function<Any, SingleSource<Any>>)
                }
            }
        }
    }
}
