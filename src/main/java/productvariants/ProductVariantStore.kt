package productvariants

import app.variants.ProductVariantCache

/**
 * The nearby-vehicles tab's scoped store in the main activity's search scope, built by
 * SearchNearbyVehiclesModuleScopedOf1; nothing calls a member of it.
 */
class ProductVariantStore : ProductVariantCache
