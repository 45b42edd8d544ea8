package app.billing

/**
 * Checkout row with a required title and an optional subtitle and description.
 */
data class HeaderItem(
    val title: String,
    val subtitle: String?,
    val description: String?,
) : CheckoutListItem(9) {

    override fun toString(): String = "Header(title=$title, subtitle=$subtitle, description=$description)"
}
