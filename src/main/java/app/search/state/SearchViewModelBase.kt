package app.search.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.favourites.rows.HistoryItemAction
import app.favourites.rows.LocatableBase
import app.favourites.rows.RemoveAction
import app.favourites.rows.SearchItemAction
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.activities.main.search.usecase.SearchQuery

/**
 * Contract the search screen uses: it observes state and calls the other methods to feed inputs
 * and ask about selection.
 */
abstract class SearchViewModelBase(app: Application) : AndroidViewModel(app) {

    abstract val state: MutableLiveData<SearchState>

    /** The item of the last tapped result or history row, for the home screen to open (MainActivity hands it on through RecentSearches). */
    val pickedItem = MutableLiveData<SearchItemModel>()

    abstract fun isLocationEnabled(): Boolean

    abstract fun hasSelection(): Boolean

    abstract fun recordHistoryItem(historyItem: SearchHistoryItemModel)

    abstract fun deleteHistoryItem(historyItem: SearchHistoryItemModel)

    abstract fun setQuery(query: SearchQuery)

    abstract fun clearQuery()

    abstract fun showHistory()

    abstract fun selectSearchItem(item: SearchItemModel)

    /**
     * GPS fix here and a chosen location model below; both accept null.
     */
    abstract fun setLocation(location: GPSLocationModel?)

    abstract fun setLocationModel(location: LocationModel?)

    /**
     * A tapped row of the search lists: a result or history row selects its item (rows without a
     * location are ignored), a history row's remove action deletes that entry; other rows do nothing here.
     * A route result has no location: it is handed on unrecorded, and MainNavigator.onSearchItemSelected opens the route.
     */
    fun onSearchItemClicked(action: LocatableBase) {
        when (action) {
            is SearchItemAction -> action.model.searchItem.takeIf { it.location != null }?.let { selectSearchItem(it); pickedItem.value = it }
                ?: (action.model.searchItem as? SearchItemModel.Route)?.let { pickedItem.value = it }
            is HistoryItemAction -> action.model.historyItem.item.takeIf { it.location != null }?.let { selectSearchItem(it); pickedItem.value = it }
            is RemoveAction -> deleteHistoryItem(action.model)
        }
    }
}
