/*
 * A CheckoutAction holding the payment method, which may be null; it prints as Success.
 */
package app.billing

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel

public data class PaymentSuccess(val paymentMethod: PaymentMethodModel?) : CheckoutAction() {
    override fun toString(): String = "Success(paymentMethod=$paymentMethod)"
}
