package coupon

/**
 * The coupon screen's scoped repository of the purchase scope (PurchaseCouponScopedDefinition1); nothing
 * calls a member of it.
 */
class CouponCache2
