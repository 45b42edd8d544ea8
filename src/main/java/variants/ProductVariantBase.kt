package variants

import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel

/** What every product variant carries besides its Java getters: its id and its capabilities. */
interface ProductVariantBase {
    val variantId: String
    val capabilities: List<CapabilityModel>
}
