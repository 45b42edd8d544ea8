package app.background

import android.app.Activity
import android.content.Intent
import co.zenbevo.android.lib.payment.stripe.googlepay.StripeGooglePayPaymentActivity
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import app.util2.getStripeClientSecret

/**
 * Google Pay's payment result for StripeGooglePayPaymentActivity, returned as the card payment activity returns
 * its own (StripePaymentResultCallback2): completed gives the client secret and STRIPE_OUTCOME 1, a failure
 * STRIPE_PAYMENT_ERROR, a cancel RESULT_CANCELED; the activity then closes.
 */
class TravelTokenListProgressContent(private val activity: StripeGooglePayPaymentActivity) : GooglePayLauncher.ResultCallback {
    override fun onResult(result: GooglePayLauncher.Result) {
        when (result) {
            is GooglePayLauncher.Result.Completed -> activity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("STRIPE_CLIENT_SECRET", activity.intent.getStripeClientSecret())
                    putExtra("STRIPE_OUTCOME", 1)
                }
            )
            is GooglePayLauncher.Result.Failed -> activity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("STRIPE_PAYMENT_ERROR", result.error) }
            )
            is GooglePayLauncher.Result.Canceled -> activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }
}
