package app.billing

import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownItemModel

/**
 * Checkout row wrapping one price breakdown item model; it passes CheckoutListItem the same 2 as
 * ProductCostItem.
 */
data class PriceBreakdownItem(val priceBreakdownModel: PriceBreakdownItemModel) : CheckoutListItem(2) {

    override fun toString(): String = "PriceBreakdown(priceBreakdownModel=$priceBreakdownModel)"
}
