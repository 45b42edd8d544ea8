/*
 * A CheckoutIntent carrying the terms URL; it prints as Terms.
 */
package app.billing

public data class TermsEvent(val url: String) : CheckoutIntent() {
    override fun toString(): String = "Terms(url=$url)"
}
