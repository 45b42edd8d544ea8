package app.stripe.payment

import android.content.Intent
import app.navigation.LaunchIntent
import co.zenbevo.android.lib.payment.stripe.card.StripeCardPaymentActivity
import com.stripe.android.model.PaymentIntent
import io.reactivex.rxjava3.functions.Function
import payment.PaymentMethodId

/**
 * Maps the payment intent retrieved for a Stripe session: one that still needs the customer's
 * action (3D Secure) becomes the intent of the screen that completes it, with its client secret;
 * any other is paid, and its id is the payment's reference. A non-PaymentIntent input throws
 * ClassCastException.
 */
internal class PaymentResultMapper(val client: StripePaymentMethod) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val paymentIntent = value as PaymentIntent
        if (paymentIntent.requiresAction()) {
            val intent = Intent(client.context, StripeCardPaymentActivity::class.java)
            intent.putExtra("STRIPE_CLIENT_SECRET", paymentIntent.clientSecret)
            return LaunchIntent(intent)
        }
        return PaymentMethodId(paymentIntent.id ?: throw IllegalStateException("Payment intent without id"))
    }
}
