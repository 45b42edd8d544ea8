/*
 * Rx mapping function chosen by kind: kind 0 wraps a list in a success state, and any other kind
 * wraps a throwable in an error state inside a one-item observable.
 */
package app.pelmetor.mapping

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import outcome.ErrorState
import outcome.SuccessState

internal class TravelTokenResultMapper(private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> SuccessState(value as List<*>)
            else -> Observable.just(ErrorState<List<*>>(error = value as Throwable))
        }
    }

    companion object {
        @JvmField val SUCCESS = TravelTokenResultMapper(0)
        @JvmField val ERROR = TravelTokenResultMapper(1)
    }
}
