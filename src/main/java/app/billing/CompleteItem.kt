package app.billing

import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType

data class CompleteItem(
    val productType: CreateBasketProductType,
    val recipient: String?,
) : PurchaseEvent() {

    /**
     * Purchase event carrying a product type and an optional recipient, printed under the label
     * Complete.
     */
    override fun toString(): String = "Complete(productType=$productType, recipient=$recipient)"
}
