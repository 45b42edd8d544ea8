/*
 * Wraps a String from an Rx chain in a PaymentMethodId; any other input throws ClassCastException.
 */
package app.stripe.payment

import io.reactivex.rxjava3.functions.Function
import payment.PaymentMethodId

internal object PaymentIdMapper : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val paymentMethodId = value as String
        return paymentMethodId.let(::PaymentMethodId)
    }

}
