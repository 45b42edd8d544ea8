/*
 * Search state that holds the result items for a query, a selection flag, and whether to show an
 * empty-results message.
 */
package app.search.state

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.activities.main.search.usecase.SearchQuery

data class SearchResultsState(
    val items: List<SearchItemModel>,
    val query: SearchQuery,
    val isSelected: Boolean,
    val showEmptyMessage: Boolean,
) : SearchState() {

    override fun toString(): String =
        "Results(items=$items, query=$query, isSelected=$isSelected, showEmptyMessage=$showEmptyMessage)"
}
