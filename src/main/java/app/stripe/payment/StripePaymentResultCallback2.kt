/*
 * Turns a Stripe PaymentLauncher result into the activity's result and always finishes the
 * activity afterwards; equality rests on a function reference to the activity's onPaymentResult.
 */
package app.stripe.payment

import android.app.Activity
import android.content.Intent
import app.util2.getStripeClientSecret
import co.zenbevo.android.lib.payment.stripe.card.StripeCardPaymentActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StripePaymentResultCallback2(val activity: StripeCardPaymentActivity) :
    PaymentLauncher.PaymentResultCallback, FunctionAdapter {
    override fun onPaymentResult(result: PaymentResult) {
        // Handle the result
        when (result) {
            is PaymentResult.Completed -> {
                // On success the client secret read from the launching intent is returned,
                // together with STRIPE_OUTCOME set to 1.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("STRIPE_CLIENT_SECRET", activity.intent.getStripeClientSecret())
                        putExtra("STRIPE_OUTCOME", 1)
                    }
                )
            }
            is PaymentResult.Failed -> {
                // Failure also returns RESULT_OK, so callers must look for the
                // STRIPE_PAYMENT_ERROR extra rather than rely on the result code.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("STRIPE_PAYMENT_ERROR", result.throwable)
                    }
                )
            }
            is PaymentResult.Canceled -> {
                // Cancellation sets no data.
                activity.setResult(Activity.RESULT_CANCELED)
            }
        }
        activity.finish()
    }

    override fun getFunctionDelegate(): Function<*> = FunctionReferenceImpl(
        1,
        activity,
        StripeCardPaymentActivity::class.java,
        "onPaymentResult",
        "onPaymentResult(Lcom/stripe/android/payments/paymentlauncher/PaymentResult;)V",
        0
    )

    /**
     * Two adapters are equal when their delegates match. A Kotlin function reference compares
     * owner, name, signature and bound receiver, so callbacks for the same activity are equal and
     * share a hash code.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentLauncher.PaymentResultCallback && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
