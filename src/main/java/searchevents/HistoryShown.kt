package searchevents

/** The search history was asked for. */
data object HistoryShown
