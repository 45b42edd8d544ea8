package searchevents

/** The search history was asked for: the search goes back to its empty query, keeping history and favourites. */
typealias HistoryShown = Reset
