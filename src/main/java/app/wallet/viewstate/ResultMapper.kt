/*
 * Wraps ResultUtils.mapResult as an RxJava Function so a BasketResult stream can be mapped with
 * it.
 */
package app.wallet.viewstate

import io.reactivex.rxjava3.functions.Function
import app.alerts2.MultiLambda
import app.result.BasketResult
import app.util2.ResultUtils

object ResultMapper : Function<BasketResult<*>, Any> {
    override fun apply(t: BasketResult<*>): Any {
        return ResultUtils.mapResult(t, MultiLambda(8))
    }
}
