package productvariants

import app.variants.ProductVariantRepository
import app.alerts.di.IconManager
import app.executors.CoroutineConfig
import app.favourites.rows.SearchResultsAdapter

/**
 * The nearby-vehicles list's rows (SearchNearbyVehiclesModuleFactoryOf1 builds one per lookup).
 * Adds no behaviour; both dependencies go straight to SearchResultsAdapter's constructor.
 */
class ProductVariantAdapter(
    iconManager: IconManager,
    coroutineConfig: CoroutineConfig
) : SearchResultsAdapter(iconManager, coroutineConfig), ProductVariantRepository
