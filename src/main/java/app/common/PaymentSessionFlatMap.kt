package app.common

import android.content.Intent
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import payment.PaymentMethodOperation
import purchase.PaymentApi

/**
 * The payment step of a checkout (ZenbeVoPurchaseManager.checkout): the payment method operation
 * found for [paymentMethod] starts (or, with the returning [paymentContext], completes) the payment
 * of [basket], asking [paymentApi] for the provider's payment session. Emits the payment's result.
 */
class PaymentSessionFlatMap(
    private val paymentMethod: PaymentMethodModel,
    private val basket: BasketModel,
    private val paymentApi: PaymentApi,
    private val paymentContext: Intent?,
) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(operation: Any): SingleSource<Any> =
        (operation as PaymentMethodOperation).startPayment(paymentMethod, basket, paymentApi, paymentContext) as SingleSource<Any>
}
