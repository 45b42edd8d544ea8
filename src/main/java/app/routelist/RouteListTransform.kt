/*
 * Applies ResultUtils.mapResult with ConfigLambda(16) to an incoming Outcome; a null input fails
 * checkNotNull with IllegalStateException before any mapping.
 */
package app.routelist

import app.routeinformation.internal.ConfigLambda
import app.util2.ResultUtils
import app.result.BasketResult.Outcome
import io.reactivex.rxjava3.functions.Function

object RouteListTransform : Function<Any, Any> {

  override fun apply(t: Any): Any {
    val input = t as Outcome?
    checkNotNull(input)
    val result = ResultUtils.mapResult(input as app.result.BasketResult<Any?>, ConfigLambda(16))
    return result
  }
}
