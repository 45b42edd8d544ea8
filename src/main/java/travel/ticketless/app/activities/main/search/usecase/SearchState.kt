package travel.ticketless.app.activities.main.search.usecase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Null lists mean not loaded yet. A blank query sets results to an empty list instead.
 */
@Parcelize
data class SearchState(
        val query: SearchQuery,
        val state: SearchResultState,
        val results: List<ListItem>? = null,
        val history: List<SearchRecord>? = null,
        val favourites: List<ListItem>? = null,
        val resultSelected: Boolean = false,
        val error: Throwable? = null
) : Parcelable {
    companion object
}
