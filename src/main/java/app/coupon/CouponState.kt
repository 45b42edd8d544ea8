package app.coupon

/**
 * The purchase coordinator as the coupon screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.COUPON_STATE); nothing
 * calls a member through this type.
 */
interface CouponState
