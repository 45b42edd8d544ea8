package Wa

import agency.links.Resource
import agency.links.ResourceFail
import agency.links.ResourceLoading
import agency.links.ResourceSuccess
import app.result.BasketResult

/**
 * Reads a loading result for logs and error views.
 */
object LoadStateUtils {
    /** "Loading", "Success" or "Fail". */
    fun describe(state: Resource<*>): String = when (state) {
        is ResourceLoading -> "Loading"
        is ResourceSuccess -> "Success"
        is ResourceFail -> "Fail"
    }

    /** The failure of a failed result; null for any other state. */
    fun error(state: Resource<*>): Throwable? = (state as? ResourceFail)?.error

    /** "Loading", "Success" or "Fail". */
    fun describe(state: BasketResult<*>): String = when (state) {
        is BasketResult.LoadingState -> "Loading"
        is BasketResult.AlertsLoading -> "Success"
        is BasketResult.ErrorState -> "Fail"
    }

    /** The failure of a failed result; null for any other state. */
    fun error(state: BasketResult<*>): Throwable? = (state as? BasketResult.ErrorState)?.error
}
