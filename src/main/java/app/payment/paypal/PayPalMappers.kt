package app.payment.paypal

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import app.navigation.LaunchIntent
import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity
import co.zenbevo.android.lib.payment.paypal.impl.PaypalError
import co.zenbevo.android.lib.payment.paypal.model.PayPalPaymentSessionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentProviderError
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Callable
import payment.PaymentMethodId
import payment.PaymentResult

/**
 * The steps of [PayPalPaymentMethod.startPayment] that need no method: the PayPal screen's intent
 * to be started, and the authorized payment's token as the payment's result.
 */
object PayPalMappers {
    /** The token PayPalRedirectHandler read from the authorized return ("paymentId:PayerID"). */
    @JvmField
    val authorizedMapper = Function<Any, PaymentResult> { token -> PaymentMethodId(token as String) }

    /** The PayPal screen's intent, handed on to be started; its result comes back to startPayment. */
    @JvmField
    val cancelledMapper = Function<Any, PaymentResult> { intent -> LaunchIntent(intent as Intent) }
}

/** Decodes the payment API's answer (the session's JSON) into the PayPal payment session. */
class PayPalResultMapper(val method: PayPalPaymentMethod) : Function<Any, Any> {
    override fun apply(value: Any): Any =
        method.json.decodeFromString(PayPalPaymentSessionModel.serializer(), value as String)
}

/**
 * The intent of the screen that opens the session's PayPal page (PayPalPaymentActivity); a session
 * without a page to open is an internal payment error.
 */
class PayPalErrorMapper(val method: PayPalPaymentMethod) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val session = value as PayPalPaymentSessionModel
        if (session.paymentUrl.isBlank()) throw PaymentProviderError.InternalError
        return Intent(method.context, PayPalPaymentActivity::class.java)
            .putExtra("PAYMENT_URI", session.paymentUrl)
    }
}

/**
 * Reads the result PayPalPaymentActivity returned: the return address PayPal redirected to, or
 * the error the flow ended with (a cancelled flow is the user's cancel, any other an internal
 * error).
 */
fun Intent.intentCallable(): Callable<Uri> = Callable {
    val returnUri = getStringExtra("RETURN_URI")
    if (returnUri != null) {
        Uri.parse(returnUri)
    } else {
        when (IntentCompat.getSerializableExtra(this, "PAYPAL_ERROR", PaypalError::class.java)) {
            PaypalError.Cancelled -> throw PaymentProviderError.UserCancelled
            else -> throw PaymentProviderError.InternalError
        }
    }
}
