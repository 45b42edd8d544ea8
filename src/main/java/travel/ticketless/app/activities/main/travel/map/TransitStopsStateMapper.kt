/*
 * Turns a BasketResult outcome into a stream of TransitStopsState for the map view model: loading
 * emits nothing and never completes, an error emits one Error state, and alerts loading emits
 * None(true).
 */
package travel.ticketless.app.activities.main.travel.map

import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.result.BasketResult

class TransitStopsStateMapper(private val viewModel: MapViewModel) : Function<BasketResult.Outcome, Observable<TransitStopsState>> {
    override fun apply(stopsState: BasketResult.Outcome): Observable<TransitStopsState> {
        return when (stopsState) {
            is BasketResult.LoadingState<*> -> Observable.never()
            is BasketResult.ErrorState<*> -> {
                val error = TransitStopsState.Error(stopsState.error ?: IllegalStateException("error but no throwable"))
                // This holds for the placeholder made when the result has no throwable, and also
                // for a throwable that already is an IllegalStateException or one of its
                // subclasses; other errors are not reported.
                if (error.throwable is IllegalStateException) {
                    CrashReporting.reportError(viewModel.getApplication(), error.throwable, true)
                }
                Observable.just(error)
            }
            is BasketResult.AlertsLoading<*> -> Observable.just(TransitStopsState.None(true))
        }
    }
}
