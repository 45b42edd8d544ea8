package searchevents

/** Back to an empty query with no results, keeping history and favourites. */
data object Reset : SearchEvent
