/*
 * Runs Stripe's next action for a payment intent. On first creation the client secret is read from
 * the launching intent and handed to PaymentLauncher, whose result goes to
 * StripePaymentResultCallback2. Without a secret, the activity finishes with RESULT_NONE. An empty
 * block is passed to addBackPressedCallback.
 */
package co.zenbevo.android.lib.payment.stripe.card

import android.os.Bundle
import base.BaseActivity
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import app.stripe.payment.StripePaymentResultCallback2
import app.util2.addBackPressedCallback
import app.util2.getStripeClientSecret

class StripeCardPaymentActivity : BaseActivity() {

    companion object {
        const val RESULT_NONE = 0
    }

    private lateinit var paymentLauncher : PaymentLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addBackPressedCallback { }

        paymentLauncher = PaymentLauncher.create(
            activity = this,
            publishableKey = PaymentConfiguration.getInstance(this).publishableKey,
            callback = StripePaymentResultCallback2(this)
        )

        // Skipped on recreation so the next action is not launched a second time.
        if (savedInstanceState == null) {
            intent?.getStripeClientSecret()?.let {
                paymentLauncher.handleNextActionForPaymentIntent(it)
                return
            }
            setResult(RESULT_NONE)
            finish()
        }
    }
}
