/*
 * Handles a failed tamper refresh by taking the next clock drift reading and, if the refresh
 * deadline has not passed, resetting the tamper state to None.
 */
package co.zenbevo.android.lib.security.impl

import co.zenbevo.android.lib.security.model.TamperStateModel
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import java.time.Duration
import java.util.concurrent.TimeUnit
import app.security2.TamperStateNone
import app.util2.ClockAndCurveUtils

class TamperRefreshErrorHandler(private val manager: ZenbeVoTamperManager) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val disposable = (manager.clockDriftManager as SecurityManager).subject
                .firstOrError()
                .subscribeBy { reading ->
                    val completeRefreshBy = reading.referenceTime
                            .minus(Duration.ofMillis(TimeUnit.MINUTES.toMillis(manager.config.client.completeRefreshMinutes())))
                    // Example: a reference time of 12:00 with 30 refresh minutes gives a deadline
                    // of 11:30, so a device time of 11:20 pushes None and 11:40 leaves the state
                    // unchanged.
                    if (ClockAndCurveUtils.zonedDateTimeNow(Clock.systemDefaultZone()) < completeRefreshBy) {
                        manager.stateSubject.onNext(TamperStateModel(TamperStateNone))
                    }
                }

        // Adding the subscription to the manager's disposables means it is stopped along with the
        // manager's other subscriptions.
        manager.disposables.add(disposable)
    }
}
