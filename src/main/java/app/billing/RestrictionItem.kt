package app.billing

/**
 * Checkout row holding an untyped restriction list and an optional title resource, null by
 * default.
 */
data class RestrictionItem(
    val restrictions: List<*>,
    val titleRes: Int? = null,
) : CheckoutListItem(0) {

    override fun toString(): String = "Restriction(restrictions=$restrictions, titleRes=$titleRes)"
}
