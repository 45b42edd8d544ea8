/*
 * Option case that holds a search query, which may itself be null.
 */
package app.state

import travel.ticketless.app.activities.main.search.usecase.SearchQuery

data class Some(val data: SearchQuery?) : Option<SearchQuery>()
