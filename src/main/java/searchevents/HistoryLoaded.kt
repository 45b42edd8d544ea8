package searchevents

import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel

/** The stored search history was read. */
data class HistoryLoaded(val history: List<SearchHistoryItemModel>) : SearchEvent
