/*
 * Opens the payment URI from the starting intent in a Custom Tab and reports the outcome to its
 * caller. The return URI arrives either as the Custom Tab's activity result or as a new intent
 * delivered to this running instance, and either path finishes with a RETURN_URI extra. Every
 * outcome, failures included, finishes with RESULT_OK, so callers must tell success from failure
 * by the RETURN_URI or PAYPAL_ERROR extra rather than by the result code.
 */
package co.zenbevo.android.lib.payment.paypal.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.appcompat.app.AppCompatActivity

class PayPalPaymentActivity : AppCompatActivity() {

    companion object {
        const val NO_RESULT = 0
    }

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * removeCallbacks matches by this exact lambda instance, so the field has to stay the same
     * object for cancellation to work.
     */
    val timeoutTask: () -> Unit = { finishWithError(PaypalError.TimedOut) }
    /**
     * A result with no data URI is treated as the user cancelling the payment.
     */
    private val browserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val returnUri = result.data?.data?.toString()
        if (returnUri != null) {
            mainHandler.removeCallbacks(timeoutTask)
            finishWithResult(Intent().apply {
                putExtra("RETURN_URI", returnUri)
            })
        }
        else {
            finishWithError(PaypalError.Cancelled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching only on first creation keeps a recreated activity, after a rotation for
        // instance, from opening the browser a second time.
        if (savedInstanceState == null) {
            val paymentUri = intent?.getStringExtra("PAYMENT_URI")
            // Without a payment URI there is nothing to open, so the activity finishes at once
            // with Unknown.
            if (paymentUri == null) {
                finishWithError(PaypalError.Unknown)
                return
            }

            try {
                browserLauncher.launch(
                    CustomTabsIntent.Builder()
                        .setDefaultColorSchemeParams(
                            CustomTabColorSchemeParams.Builder()
                                .setToolbarColor(getColor(R.color.default_primary))
                                .build()
                        )
                        .build().intent.apply {
                            data = Uri.parse(paymentUri)
                        }
                )
            }
            catch (ignored: SecurityException) {
                // If no activity can handle the tab, or the launch is refused, the flow ends with
                // BrowserError instead of crashing.
                finishWithError(PaypalError.BrowserError)
            }
            catch (ignored: ActivityNotFoundException) {
                finishWithError(PaypalError.BrowserError)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Cancelling before branching means a pending timeout cannot also fire after this intent
        // has finished the activity.
        mainHandler.removeCallbacks(timeoutTask)
        val returnUri = intent?.data?.toString()
        if (returnUri != null) {
            finishWithResult(Intent().apply {
                putExtra("RETURN_URI", returnUri)
            })
        }
        else {
            finishWithError(PaypalError.Unknown)
        }
    }

    private fun finishWithError(error: PaypalError) {
        finishWithResult(Intent().apply {
            putExtra("PAYPAL_ERROR", error)
        })
    }

    private fun finishWithResult(intent: Intent) {
        setResult(
            Activity.RESULT_OK,
            intent
        )
        finish()
    }
}
