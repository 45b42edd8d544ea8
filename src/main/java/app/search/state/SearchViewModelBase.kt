package app.search.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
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
}
