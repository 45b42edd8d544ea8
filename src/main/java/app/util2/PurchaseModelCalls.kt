package app.util2

import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.models_common.products.ProductVariantModel

/** How the variant's tickets are activated; Unknown for a variant that doesn't say. */
val ProductVariant.activationType: ActivationType
    get() = (this as? ProductVariantModel)?.activationType ?: ActivationType.Unknown
