/*
 * Turns one stream value into a follow-up reactive call, chosen by caseId. A query string goes to
 * JourneyPanelViewModel.searchWhenLongEnough. A journey list is joined with the first
 * stop-repository emission. An error is passed to PayPalErrorFunction after waiting
 * retryDelayMillis.
 */
package app.lanveno

import app.support.DispatchHolder
import app.payment.paypal.PayPalErrorFunction
import app.util2.CursorCloser
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class JourneyListMapper(val viewModel: JourneyPanelViewModel, val caseId: Int) : Function<Any, Any> {
    override fun apply(`object`: Any): Any {
        when (caseId) {
            0 -> {
                return JourneyPanelViewModel.searchWhenLongEnough(
                    viewModel,
                    `object` as String
                )
            }

            // firstOrError reads the stop data once for each journey list; if the source completes
            // without emitting, the result fails instead.
            1 -> {
                return CursorCloser.observe(viewModel.stopRepository)
                    .firstOrError()
                    .map(DispatchHolder(viewModel, 24, `object` as JourneyListModel))
            }

            // Single.just(Unit) only starts the timer, so the error reaches the mapping function
            // only after the retry delay has passed.
            2 -> {
                return Single.just<Any>(Unit)
                    .delay(viewModel.eventTracker.retryDelayMillis, TimeUnit.MILLISECONDS)
                    .map(PayPalErrorFunction(14, `object` as Throwable))
            }

            else -> {
                // Every caseId other than 1 and 2 behaves like case 0 and expects a String.
                return JourneyPanelViewModel.searchWhenLongEnough(
                    viewModel,
                    `object` as String
                )
            }
        }
    }
}
