/*
 * Holds one snapshot of a checkout: the chosen product and variant with its priced basket, the
 * gifting and coupon data, the date picker state, and the smartcard, payment method and address,
 * each null when absent.
 */
package app.billing

import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import app.gifting.GiftingData
import coupon.CouponData

/**
 * GiftingViewModel builds one from its combined subjects only once a basket exists, so basket is
 * never null.
 */
data class CheckoutData(
    val product: Product,
    val variant: ProductVariant,
    val basket: BasketModel,
    val giftingData: GiftingData,
    val smartcard: TravelTokenModel?,
    val couponData: CouponData,
    val datePickerViewState: DatePickerViewState,
    val paymentMethod: PaymentMethodModel?,
    val address: CheckoutRequestAddressModel?
)
