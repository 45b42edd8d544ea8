package app.postpurchase

import app.billing.CheckoutData
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel

/** The purchase's gifting: its recipient, null when bought for oneself. */
val CheckoutData.gifting get() = giftingData

/** The smartcard the purchase is for, if any. */
val CheckoutData.travelToken get() = smartcard

val TravelTokenModel.tokenId: String get() = id

/** How long an activated ticket of the variant lasts. */
val ProductVariantModel.duration get() = activationExpiryDuration

val ProductVariantModel.zoneId get() = timezone
