// Stand-in for the payment provider's saved payment methods (the payment service can't be had
// here): the user never has a payment method, so a basket that costs anything stays unpaid.
package app.payment

import app.billing.PaymentSuccess
import io.reactivex.rxjava3.core.Single

class NoPaymentMethodRepository : BasketRepository {
    override fun loadDefaultPaymentMethod(): Single<PaymentSuccess> = Single.just(PaymentSuccess(null))
}
