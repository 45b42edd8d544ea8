package app.billing

import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel

/**
 * Checkout row wrapping a whole PriceBreakdownModel, printed under the label PriceTotal.
 */
data class PriceTotalItem(val priceBreakdownModel: PriceBreakdownModel) : CheckoutListItem(3) {

    override fun toString(): String = "PriceTotal(priceBreakdownModel=$priceBreakdownModel)"
}
