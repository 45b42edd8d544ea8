package fallback

import app.logging.Logger2
import app.result.BasketResult.ErrorState
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a failed read of the stops store into an ErrorState value (kind 13, for [owner], a
 * StopListSync), so the stop list Single succeeds rather than fails.
 */
class ErrorHandler(val kind: Int, val owner: Any?) : Function<Throwable, SingleSource<Any>> {
    override fun apply(error: Throwable): SingleSource<Any> {
        Logger2.debug { "=== Markers store error -> $error" }
        return Single.just(ErrorState<TransitStopListModel>(null, error))
    }
}
