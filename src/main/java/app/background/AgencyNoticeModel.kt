package app.background

import co.zenbevo.android.lib.payment.stripe.googlepay.StripeGooglePayPaymentActivity
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import app.util2.getStripeClientSecret

/**
 * Google Pay's readiness answer for StripeGooglePayPaymentActivity: when ready, the payment intent of the client
 * secret in the activity's intent is presented; otherwise (or with no client secret) the activity closes with
 * RESULT_CANCELED.
 */
class AgencyNoticeModel(private val activity: StripeGooglePayPaymentActivity) : GooglePayLauncher.ReadyCallback {
    override fun onReady(isReady: Boolean) {
        val clientSecret = activity.intent?.getStripeClientSecret()
        if (isReady && clientSecret != null) {
            activity.googlePayLauncher.presentForPaymentIntent(clientSecret)
        } else {
            activity.setResult(android.app.Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
