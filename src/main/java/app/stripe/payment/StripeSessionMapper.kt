/*
 * Decodes Stripe session JSON when kind is 0, or wraps a decoded StripeSession in a deferred
 * Single for any other kind, for StripePaymentMethod's chains.
 */
package app.stripe.payment

import app.background.MultiTaskCallable
import co.zenbevo.android.lib.payment.stripe.model.StripeSession
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

internal class StripeSessionMapper(val client: StripePaymentMethod, val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                val sessionJson = value as String
                // Malformed JSON makes decodeFromString throw, which fails the Single.
                return client.serializer.decodeFromString(StripeSession.serializer(), sessionJson) as StripeSession
            }
            else -> {
                val stripeSession = value as StripeSession
                // Nothing runs until the returned Single is subscribed.
                return SingleFromCallable(MultiTaskCallable(client, 13, stripeSession))
            }
        }
    }

}
