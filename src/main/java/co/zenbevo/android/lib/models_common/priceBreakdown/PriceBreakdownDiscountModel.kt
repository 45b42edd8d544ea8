/*
 * Holds a price-breakdown discount's optional coupon code, which is null when omitted from
 * serialized input.
 */
package co.zenbevo.android.lib.models_common.priceBreakdown

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PriceBreakdownDiscountModel(val couponCode: String? = null) : Parcelable
