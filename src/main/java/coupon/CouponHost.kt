package coupon

/**
 * The host (PurchaseActivity) the coupon screen looks up on its parent fragment or activity
 * while a coupon is checked.
 */
interface CouponHost
