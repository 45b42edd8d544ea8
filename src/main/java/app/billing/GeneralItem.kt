package app.billing

import androidx.annotation.StringRes

/**
 * Checkout row pairing a string-resource title with an optional text value.
 */
data class GeneralItem(
    @StringRes
    val titleRes: Int,
    val value: String?,
) : CheckoutListItem(1) {

    override fun toString(): String = "General(titleRes=$titleRes, value=$value)"
}
