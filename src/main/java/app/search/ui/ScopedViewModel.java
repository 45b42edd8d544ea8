/*
 * SearchResultsAdapter that also declares ListAdapter2. It adds no members and hands IconManager
 * and CoroutineConfig unchanged to the superclass constructor.
 */
package app.search.ui;

import app.favourites.rows.SearchResultsAdapter;
import app.executors.CoroutineConfig;
import app.alerts.di.IconManager;
import app.search.state.ListAdapter2;

public final class ScopedViewModel extends SearchResultsAdapter implements ListAdapter2 {

    public ScopedViewModel(IconManager iconManager, CoroutineConfig coroutineConfig) {
        super(iconManager, coroutineConfig);
    }
}
