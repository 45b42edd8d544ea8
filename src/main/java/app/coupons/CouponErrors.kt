package app.coupons

import co.zenbevo.android.lib.networking.error.hasErrorCode

/** The coupon errors the server answers with, by the error code in the response body. */
val Throwable.isCouponNotFoundException: Boolean get() = hasErrorCode("CouponNotFound", this)

val Throwable.isCouponAlreadyRedeemedException: Boolean get() = hasErrorCode("CouponAlreadyRedeemed", this)

val Throwable.isCouponExpiredException: Boolean get() = hasErrorCode("CouponExpired", this)
