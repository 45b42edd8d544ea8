package routelist

import app.routelist.GiftingRepository
import app.alerts.di.IconManager
import app.executors.CoroutineConfig
import app.favourites.rows.SearchResultsAdapter

/**
 * The routes list's rows (SearchRoutesModuleFactoryOf1 builds one per lookup; RouteListFragment
 * reads it as a SearchResultsAdapter). Adds no behaviour; both dependencies go straight to
 * SearchResultsAdapter's constructor.
 */
class RouteListAdapter(
    iconManager: IconManager,
    coroutineConfig: CoroutineConfig
) : SearchResultsAdapter(iconManager, coroutineConfig), GiftingRepository
