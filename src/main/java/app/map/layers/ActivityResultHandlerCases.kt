package app.map.layers

import androidx.activity.result.ActivityResultCallback
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeResult

/**
 * The cases of ActivityResultHandler.kt that forward results into Stripe's own activities
 * (GooglePayLauncherActivity, GooglePayPaymentMethodLauncherActivity,
 * Stripe3ds2TransactionActivity), which are internal in the served Stripe (20.47.3). Nothing in
 * the program calls them; they stay out of the build, unchanged.
 */
fun GooglePayLauncherActivity.googlePayLauncherActivity() =
        ActivityResultCallback<qb.a_2> { GooglePayLauncherActivity.o(this, it) }

fun GooglePayPaymentMethodLauncherActivity.googlePayPaymentMethodLauncherActivity() =
        ActivityResultCallback<qb.a_2> { GooglePayPaymentMethodLauncherActivity.p(this, it) }

fun com.stripe.android.googlepaylauncher.a_2.b3ds2Activity() =
        ActivityResultCallback<ChallengeResult> { Stripe3ds2TransactionActivity.m(this, it) }

fun Stripe3ds2TransactionActivity.stripe3ds2TransactionActivity() =
        ActivityResultCallback<PaymentFlowResult.Unvalidated> { Stripe3ds2TransactionActivity.o(this, it) }
