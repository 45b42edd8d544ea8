package searchevents

import travel.ticketless.app.activities.main.search.usecase.SearchQuery

/** The user typed: carries the new query. */
data class QueryChanged(val query: SearchQuery) : SearchEvent
