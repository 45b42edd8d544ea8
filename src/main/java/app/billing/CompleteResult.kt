/*
 * A CheckoutEffect carrying the product type, an optional recipient and the activation type;
 * toString replaces the generated data-class form and prints the name Complete.
 */
package app.billing

import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType

public data class CompleteResult(
    val productType: CreateBasketProductType,
    val recipient: String?,
    val activationType: ActivationType
) : CheckoutEffect() {
    override fun toString(): String =
        "Complete(productType=$productType, recipient=$recipient, activationType=$activationType)"
}
