package app.payment.paypal

import android.content.Intent
import java.util.concurrent.Callable
import payment.PaymentDefinition

/**
 * Reads a payment method's result from the intent its screen returned. Kind 1 is the card entry
 * screen (StripeCardAddActivity): the definition is the saved card's payment method id; a result
 * without one throws IllegalStateException.
 */
class IntentResultCallable(val kind: Int, val intent: Intent) : Callable<Any> {
    override fun call(): Any = when (kind) {
        1 -> PaymentDefinition(
            identifier = intent.getStringExtra("STRIPE_METHOD_ID") ?: throw IllegalStateException("No card was added"),
            data = null,
            scope = null
        )
        else -> throw IllegalArgumentException("IntentResultCallable: no result of kind $kind")
    }
}
