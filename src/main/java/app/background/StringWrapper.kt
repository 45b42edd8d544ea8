/*
 * Wraps each raw string in a PaymentMethodId, for use as an RxJava mapping function.
 */
package app.background

import payment.PaymentMethodId
import io.reactivex.rxjava3.functions.Function

object StringWrapper : Function<String, PaymentMethodId> {

    override fun apply(t: String): PaymentMethodId {
        return PaymentMethodId(t)
    }
}
