package app.transit.routes

import app.result.BasketResult
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 0 wraps a list in AlertsLoading. Every other kind casts to Throwable and throws on any
 * other input.
 */
class ResultMapper(val kind: Int) : Function<Any, BasketResult<*>> {

    override fun apply(obj: Any): BasketResult<*> =
        when (kind) {
            0 -> BasketResult.AlertsLoading(obj as List<*>)
            else -> BasketResult.ErrorState<Any>(error = obj as Throwable)
        }

    /**
     * Shared instances, since the mapper holds only its kind.
     */
    companion object {
        @JvmField
        val successMapper = ResultMapper(0)

        @JvmField
        val errorMapper = ResultMapper(1)
    }
}
