package co.zenbevo.android.lib.purchase_api.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Basket request body. items has no default, so callers must always pass a list.
 */
@Parcelize
@Serializable
data class CreateBasketRequestModel(
    val items: List<CreateBasketRequestItemModel>,
    /** The coupon the basket is priced with (its discount names it, PriceBreakdownDiscountModel.couponCode); null for none. */
    val couponCode: String? = null,
) : Parcelable
