package app.payment

import app.billing.PaymentSuccess
import io.reactivex.rxjava3.core.Single

/**
 * Where the checkout gets the signed-in user's payment method from (GiftingViewModel's
 * giftingRepository).
 */
interface BasketRepository {
    /** The user's default payment method; a null method means none is saved. */
    fun loadDefaultPaymentMethod(): Single<PaymentSuccess>
}
