/*
 * Handles the result of creating a Stripe payment method for the card add activity. A created
 * method is stored on the activity, and a setup intent built from its id and the client secret in
 * the activity's intent is confirmed; StripePaymentResultCallback receives that outcome. A failed
 * creation, a missing id or a missing secret each shows the same error dialog.
 */
package app.stripe.payment

import app.util2.getStripeClientSecret
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod

// Case 0 handles a failed payment method creation, any other case the created payment method.
class StripeSetupResultHandler(private val activity: StripeCardAddActivity, private val case: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (case) {
            0 -> {
                activity.showErrorDialog(2132017577)
            }
            else -> {
                (result as PaymentMethod).also {
                    activity.paymentMethod = it
                    it.id?.let { pid ->
                        activity.intent.getStripeClientSecret()?.let { clientSecret ->
                            activity.paymentLauncher.confirm(ConfirmSetupIntentParams.create(pid, clientSecret))
                        } ?: run {
                            activity.showErrorDialog(2132017577)
                        }
                    } ?: run {
                        activity.showErrorDialog(2132017577)
                    }
                }
            }
        }
    }
}
