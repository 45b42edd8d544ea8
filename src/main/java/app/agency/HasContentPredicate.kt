/*
 * Lets every result through except an AlertsLoading whose data list is empty.
 */
package app.agency

import app.result.BasketResult
import io.reactivex.rxjava3.functions.Predicate

object HasContentPredicate : Predicate<BasketResult<*>> {
    override fun test(result: BasketResult<*>): Boolean {
        return (result !is BasketResult.AlertsLoading
                || !(result.data as List<*>).isEmpty())
    }
}
