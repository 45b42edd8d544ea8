package app.billing

/**
 * Checkout row with an optional coupon code and a signed-in flag.
 */
data class CouponItem(
    val code: String?,
    val signedIn: Boolean,
) : CheckoutListItem(8) {

    override fun toString(): String = "Coupon(code=$code, signedIn=$signedIn)"
}
