/*
 * Checkout list row holding a terms URL and a zero-cost flag, passing 6 to CheckoutListItem.
 */
package app.billing

data class TermsItem(val zeroCost: Boolean, @JvmField val termsUrl: String) : CheckoutListItem(6) {

    override fun toString(): String {
        return "Terms(zeroCost=$zeroCost, termsUrl=$termsUrl)"
    }
}
