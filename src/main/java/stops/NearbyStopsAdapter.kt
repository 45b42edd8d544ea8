package stops

import app.alerts.di.IconManager
import app.executors.CoroutineConfig
import app.favourites.rows.SearchResultsAdapter

/**
 * The nearby-stops list's rows (SearchNearbyStopListModuleFactoryOf1 builds one per lookup). Adds
 * no behaviour; both dependencies go straight to SearchResultsAdapter's constructor.
 */
class NearbyStopsAdapter(
    iconManager: IconManager,
    coroutineConfig: CoroutineConfig
) : SearchResultsAdapter(iconManager, coroutineConfig)
