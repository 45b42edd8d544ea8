/*
 * Holds one parcelable snapshot of the search screen, which the reducer copies on every event. A
 * null list means the list is not loaded yet, while results can also be an empty list.
 */
package travel.ticketless.app.activities.main.search.usecase

import android.os.Parcelable
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchState(
        val query: SearchQuery,
        val state: SearchResultState,
        val results: List<SearchItemModel>? = null,
        val history: List<SearchHistoryItemModel>? = null,
        val favourites: List<SearchItemModel>? = null,
        val resultSelected: Boolean = false,
        val error: Throwable? = null
) : Parcelable {
    companion object
}
