package app.payment.paypal

import app.dispatch2.ErrorState
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the signal that a delay has passed to the error it was holding. Kind 14
 * (app.lanveno.JourneyListMapper): the journey planner's failed planning, as its ErrorState.
 */
class PayPalErrorFunction(val kind: Int, val error: Throwable) : Function<Any, Any> {
    override fun apply(t: Any): Any = ErrorState(error)
}
