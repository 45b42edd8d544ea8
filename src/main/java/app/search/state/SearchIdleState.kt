/*
 * Search state that shows the search history next to the current query, with a selection flag.
 */
package app.search.state

import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import travel.ticketless.app.activities.main.search.usecase.SearchQuery

data class SearchIdleState(
    val history: List<SearchHistoryItemModel>,
    val query: SearchQuery,
    val isSelected: Boolean,
) : SearchState() {

    override fun toString(): String = "Idle(history=$history, query=$query, isSelected=$isSelected)"
}
