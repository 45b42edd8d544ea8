package app.billing

import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType

/**
 * Checkout row pairing a product type with its cost; it passes CheckoutListItem the same 2 as
 * PriceBreakdownItem.
 */
data class ProductCostItem(val productType: CreateBasketProductType, val cost: MoneyModel) : CheckoutListItem(2) {

    override fun toString(): String = "ProductCost(productType=$productType, cost=$cost)"
}
