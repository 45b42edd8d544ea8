/*
 * Pairs a product variant model with whether its details section is shown.
 */
package app.checkout

import co.zenbevo.android.lib.models_common.products.ProductVariantModel

data class ProductVariantItem(val model: ProductVariantModel, val isExpanded: Boolean)
