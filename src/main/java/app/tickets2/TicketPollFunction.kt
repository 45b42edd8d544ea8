/*
 * Drives periodic ticket validation: one branch stamps a mapped validation result with the current
 * time, one starts a new validation, and the third re-emits a stamped result and, for
 * AlertsLoading, waits until its validUntil before validating again. The branch field selects
 * which step apply runs.
 */
package app.tickets2

import app.dispatch3.DispatchFunction
import app.map.SwitchingConsumer
import app.result.BasketResult
import app.util2.ClockAndCurveUtils
import app.util2.ResultUtils
import validation.ValidationResult
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.Pair

class TicketPollFunction(
    val viewModel: TicketValidationViewModel,
    val ticket: TicketModel,
    val reference: String?,
    val branch: Int,
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        val x = viewModel
        val s = reference
        val model = ticket
        return when (branch) {
            0 -> {
                val result = o as BasketResult<*>
                // The timestamp taken here is what the re-validation delay is measured from, so
                // time spent in later steps shortens the wait.
                Pair(
                    try {
                        ResultUtils.mapResult(result, DispatchFunction(model, 28, s))
                    } catch (e: RuntimeException) {
                        BasketResult.ErrorState(null, e)
                    }, ClockAndCurveUtils.zonedDateTimeNow(x.clock)
                )
            }

            1 -> {
                x.observeValidation(model, s)
            }

            else -> {
                val pair = o as Pair<*, *>
                val outcome = pair.first as BasketResult<*>
                // With validUntil 12:05:00 and a stamp of 12:04:30 the timer waits 30 seconds; a
                // null validUntil counts as 0, giving a negative delay, which RxJava's timer
                // treats as zero.
                if (outcome is BasketResult.AlertsLoading<*>) {
                    val result = outcome.value() as ValidationResult?
                    // Validate again once the current result stops being valid
                    Observable.concat(
                        Observable.just(outcome),
                        Observable
                            .timer(
                                (result?.validUntil?.toEpochSecond() ?: 0L) - (pair.second as ZonedDateTime).toEpochSecond(),
                                TimeUnit.SECONDS
                            )
                            .doOnError(SwitchingConsumer(x, 7, pair))
                            .flatMap(TicketPollFunction(x, model, s, 1) as Function<Any, Observable<Any>>),
                    )
                } else {
                    // Any other outcome is emitted once and does not schedule another validation.
                    Observable.just(outcome)
                }
            }
        }
    }
}
