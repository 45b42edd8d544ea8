/*
 * Reacts to the outcome of a Stripe payment launcher confirmation started from the card add
 * activity. On completion it returns the payment method id, card brand name and last four digits
 * as result extras with RESULT_OK, then finishes the activity. On failure it shows one of two
 * error dialogs, chosen by whether the cause is a CardException. On cancel it dismisses the add
 * card progress dialog. The activity's stored paymentMethod is then cleared whatever the outcome.
 */
package app.stripe.payment

import android.app.Activity
import android.content.Intent
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import com.stripe.android.exception.CardException
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

class StripePaymentResultCallback(private val activity: StripeCardAddActivity) : PaymentLauncher.PaymentResultCallback {

    override fun onPaymentResult(paymentResult: PaymentResult) {
        when (paymentResult) {
            is PaymentResult.Completed -> {
                Intent().also {
                    it.putExtra("STRIPE_METHOD_ID", activity.paymentMethod?.id)
                    it.putExtra("STRIPE_CARD_BRAND", activity.paymentMethod?.card?.brand?.displayName)
                    it.putExtra("STRIPE_LAST_4", activity.paymentMethod?.card?.last4)
                    activity.setResult(Activity.RESULT_OK, it)
                }
                activity.finish()
            }
            is PaymentResult.Failed -> {
                // Only the direct cause is tested, so a CardException that is the throwable
                // itself, or is nested deeper, takes the second dialog.
                val isCardDeclined = paymentResult.throwable.cause?.let { it is CardException } ?: run { false }
                if (isCardDeclined) {
                    activity.showErrorDialog(2132017393)
                } else {
                    activity.showErrorDialog(2132017577)
                }
            }
            PaymentResult.Canceled -> {
                activity.getFragmentHost().dismissDialog("dialog:add_card_progress")
            }
        }
        // This also runs after finish on completion, so a later confirmation depends on
        // StripeSetupResultHandler storing a new method first.
        activity.paymentMethod = null
    }
}
