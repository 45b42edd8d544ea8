package payment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import io.reactivex.rxjava3.core.Single
import purchase.PaymentApi

/**
 * A way to pay (PayPal, a card, Google Pay): whether it is available, how it is shown at checkout,
 * and how a payment with it is created and started.
 */
interface PaymentMethodOperation {
    val type: String

    val identifier: String

    val icon: Drawable?

    /** Format of the amount shown on the pay button; "%s" shows the amount alone. */
    val amountFormat: String

    fun isAvailable(): Single<Boolean>

    fun createPayment(
        paymentDefinitionId: String,
        data: Intent?,
        api: PaymentDefinitionApi?
    ): Single<*>

    /**
     * Starts (or, with the returning intent, completes) the payment of basket.
     */
    fun startPayment(
        method: PaymentMethodModel,
        basket: BasketModel,
        paymentApi: PaymentApi,
        data: Intent?
    ): Single<*>

    /** The checkout view of this method, e.g. its pay button. */
    fun createView(
        context: Context,
        method: PaymentMethodModel,
        basket: BasketModel,
        options: GooglePayLauncher.ReadyCallback
    ): View
}
