package app.coupon

import travel.ticketless.app.activities.purchase.coupon.CouponEvent

/**
 * The purchase coordinator as the coupon screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.COUPON_STATE), and
 * CouponFragment takes it as its coordinator.
 */
interface CouponState {
    /** A code the customer submits on the coupon screen. */
    fun handle(event: CouponEvent)

    /** The customer edits the code: a message that the code is invalid goes away. */
    fun hideInvalidCoupon()
}
