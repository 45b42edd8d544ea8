/*
 * Declares basket checkout: checkout takes a basket with its payment, delivery and note choices
 * and answers with a Maybe, while submitCheckoutRequest takes a checkout request model and answers
 * with a Completable.
 */
package app.di.modules

import android.content.Intent
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import java.time.ZonedDateTime

/**
 * Checkout of a basket (ZenbeVoPurchaseManager).
 */
interface PurchaseManager {
    /**
     * Only the basket is non-null; payment method, notes, delivery time and postcode, loyalty tag
     * and payment context may each be null.
     */
    fun checkout(
        basket: BasketModel,
        paymentMethod: PaymentMethodModel?,
        driverNotes: String?,
        deliveryDateTime: ZonedDateTime?,
        deliveryPostcode: String?,
        deliveryNotes: String?,
        loyaltyTag: CheckoutRequestAddressModel?,
        paymentContext: Intent?
    ): Maybe<*>

    fun submitCheckoutRequest(model: CheckoutRequestModel?): Completable
}
