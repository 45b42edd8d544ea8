package coupon

/**
 * Value object for coupon screen state.
 *
 * @property code Coupon code, or null
 * @property signedIn Whether the user is signed in
 */
data class CouponData(
	val code: String?,
	val signedIn: Boolean,
) {
	/**
	 * Returns a copy with the coupon code replaced.
	 */
	fun withCode(s: String?): CouponData = copy(code = s)
}
