/*
 * Gathers what a checkout request sends: the basket, payment method, recipient, start date,
 * smartcard id and number, and address.
 */
package app.billing

import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import java.time.ZonedDateTime

/**
 * GiftingViewModel fills both smartcard fields from one smartcard, so they are null together.
 */
data class PurchaseData(val basket: BasketModel, val paymentMethod: PaymentMethodModel?, val recipient: String?, val startDate: ZonedDateTime?, val smartcardId: String?, val smartcardNumber: String?, val address: CheckoutRequestAddressModel?)
