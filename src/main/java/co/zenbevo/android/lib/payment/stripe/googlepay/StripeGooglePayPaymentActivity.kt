/*
 * Reads Google Pay settings from the launching intent, builds a GooglePayLauncher.Config from them
 * and creates googlePayLauncher with a ready callback and TravelTokenListProgressContent(this) as
 * the result handler. A fresh start uses AgencyNoticeModel(this) as the ready callback, while a
 * restored one uses a callback that ignores readiness. With no intent, the activity returns
 * RESULT_NO_INTENT and finishes.
 */
package co.zenbevo.android.lib.payment.stripe.googlepay

import app.background.AgencyNoticeModel
import app.background.TravelTokenListProgressContent
import android.os.Build
import android.os.Bundle
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import base.BaseActivity

class StripeGooglePayPaymentActivity: BaseActivity() {
    /**
     * lateinit: any read before onCreate assigns it, or after the no-intent branch, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googlePayLauncher: GooglePayLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation, including restoration from saved state, so that
        // googlePayLauncher is created and registered each time. Only the first creation presents
        // the payment; a restored one waits for the result of the sheet already shown.
        run {
            if (intent != null) {
                // API 33 and up use the typed getSerializableExtra, and older versions cast the
                // untyped result. Either way, a missing or wrong-typed extra falls back to
                // Production.
                val googlePayEnvironment = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("STRIPE_GOOGLE_PAY_ENVIRONMENT", GooglePayEnvironment::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("STRIPE_GOOGLE_PAY_ENVIRONMENT") as? GooglePayEnvironment
                }) ?: GooglePayEnvironment.Production
                // Country code and merchant name are required: a missing extra throws
                // NullPointerException at the !! during onCreate.
                val googlePayCountryCode = intent.getStringExtra("STRIPE_GOOGLE_PAY_COUNTRY_CODE")!!
                val googlePayMerchantName = intent.getStringExtra("STRIPE_GOOGLE_PAY_MERCHANT_NAME")!!
                val googlePayConfig = GooglePayLauncher.Config(
                    googlePayEnvironment, googlePayCountryCode, googlePayMerchantName,
                    existingPaymentMethodRequired = false
                )

                val readyCallback = if (savedInstanceState == null) {
                    AgencyNoticeModel(this)
                } else {
                    object : GooglePayLauncher.ReadyCallback {
                        override fun onReady(isReady: Boolean) = Unit
                    }
                }
                googlePayLauncher = GooglePayLauncher(
                    this, googlePayConfig, readyCallback, TravelTokenListProgressContent(this)
                )
            } else {
                setResult(RESULT_NO_INTENT)
                finish()
            }
        }
    }

    companion object {
        const val RESULT_NO_INTENT = 0
    }
}
