package favourites.viewmodel

import app.alerts.di.IconManager
import app.executors.CoroutineConfig
import app.favourites.rows.SearchResultsAdapter

/**
 * The favourite stops list's rows (FavouriteStopPresenterFactory builds one per lookup). Adds no
 * behaviour; both dependencies go straight to SearchResultsAdapter's constructor.
 */
class FavouriteStopPresenter(
    iconManager: IconManager,
    coroutineConfig: CoroutineConfig
) : SearchResultsAdapter(iconManager, coroutineConfig), FavouriteStopListAdapterFactory
