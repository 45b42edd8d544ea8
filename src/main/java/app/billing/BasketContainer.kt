/*
 * Carries the product, the variant, an optional basket and the quantity together through the
 * basket-loading chains.
 */
package app.billing

import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.purchase_api.model.BasketModel

data class BasketContainer(
    val product: Product,
    val variant: ProductVariant,
    val basket: BasketModel?,
    val quantity: Int,
)
