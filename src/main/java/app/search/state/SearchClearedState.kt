package app.search.state

/** The search was cleared: no results, history or error to show (as app.search.ui.SearchResultsHandler reads it). */
data object SearchClearedState : SearchState()
