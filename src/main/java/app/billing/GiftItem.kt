package app.billing

/**
 * Checkout row with an optional recipient; null switches the row to no-recipient texts.
 */
data class GiftItem(val recipient: String?) : CheckoutListItem(4) {

    override fun toString(): String = "Gift(recipient=$recipient)"
}
