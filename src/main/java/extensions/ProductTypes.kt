package extensions

import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.models_common.validation.ValidationType

/** How a variant is activated: a ticket variant's own activation type, Unknown for any other kind of variant. */
fun ProductVariant.activationType(): ActivationType = (this as? ProductVariantModel)?.activationType ?: ActivationType.Unknown

/** How a product is validated: a ticket product's own validation type, Unknown for any other kind of product. */
fun Product.validationType(): ValidationType = (this as? ProductModel)?.validationType ?: ValidationType.Unknown
