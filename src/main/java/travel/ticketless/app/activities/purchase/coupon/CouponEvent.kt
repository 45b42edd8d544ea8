package travel.ticketless.app.activities.purchase.coupon

/** What the coupon screen hands its coordinator. */
sealed class CouponEvent {
    /** The customer submits [code] (trimmed; empty when the field is empty). */
    data class CouponApply(val code: String) : CouponEvent()
}
