/*
 * Wraps values in stream state objects, with one shared instance for each conversion kind. apply
 * chooses the result type by kind, and the companion constants are the only instances built here.
 */
package app.transit.stops

import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import result.AlertsLoading
import app.result.BasketResult.ErrorState
import app.result.BasketResult.LoadingState

class StopListMapper(
    private val kind: Int,
): Function<Any, Any> {
    companion object {
        @JvmField val CONVERT_STOP_LIST = StopListMapper(0)
        @JvmField val CONVERT_ERROR = StopListMapper(1)
        @JvmField val CONVERT_STOP_LIST_ALT = StopListMapper(2)
        @JvmField val CONVERT_STOP_LIST_BOUNDED = StopListMapper(3)
        @JvmField val CONVERT_STOP_LIST_DEFAULT = StopListMapper(4)
    }

    /**
     * Kinds 0, 2, 4 and any unknown kind wrap the list in AlertsLoading, and kind 3 wraps it in
     * LoadingState. Kind 1 takes a Throwable and returns a Single of ErrorState, so it fits
     * operators that expect a source rather than a plain value.
     */
    override fun apply(value: Any): Any = when (kind) {
        0 -> AlertsLoading(value as TransitStopListModel)
        1 -> Single.just(ErrorState<TransitStopListModel>(error = value as Throwable))
        2 -> AlertsLoading(value as TransitStopListModel)
        3 -> LoadingState(value as TransitStopListModel)
        else -> AlertsLoading(value as TransitStopListModel)
    }
}
