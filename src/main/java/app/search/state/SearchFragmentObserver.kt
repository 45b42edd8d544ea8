/*
 * Handles three kinds of events from the search fragment, chosen by kind. Kind 0 is a back
 * transition: it closes search on the MainActivity host and logs an analytics event. Kind 1 is a
 * text edit: it turns the edit into a new query. Any other kind receives a SearchState and toggles
 * the bottom bar's loading indicator.
 */
package app.search.state

import co.zenbevo.android.lib.analytics.AnalyticsModules
import rx.view.AfterTextChangeEvent
import transitions.TransitionEvent
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.search.usecase.SearchQuery

class SearchFragmentObserver(
    val fragment: SearchFragment,
    val kind: Int,
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        p1 as TransitionEvent
        fragment.coordinator.apply {
          (host as MainActivity).apply {
            closeSearch(false)
          }
        }
        AnalyticsModules.logEvent(fragment.session, "search_back_button_tapped")
      }
      1 -> {
        p1 as AfterTextChangeEvent
        // A null editable counts as empty text.
        val text = p1.editable?.toString() ?: ""
        val searchState = fragment.searchViewModel.state.value
        // Only idle and results states carry a query. Any other state gives null, so any text,
        // even an empty one, counts as changed.
        val input = when (searchState) {
          is SearchIdleState -> {
            searchState.query.input
          }
          is SearchResultsState -> {
            searchState.query.input
          }
          else -> null
        }
        // Skips text the state already holds, so a field that shows the current query does not
        // trigger a new search. For example, if the idle query input is "ber", typing to "berl"
        // sets a query, while "ber" does nothing.
        if (text != input) {
          fragment.searchViewModel.setQuery(
            SearchQuery(
              text,
              fragment.sessionViewModel.getLocation(),
              null
            )
          )
        }
      }
      else -> {
        p1 as SearchState
        when (p1) {
          // Loading shows only for Empty. Recording leaves the indicator as it is, and every other
          // state hides it.
          SearchState.Empty -> {
            fragment.binding.bottomBar.setLoading(true)
            return
          }
          is SearchErrorState -> {
            fragment.binding.bottomBar.setLoading(false)
            return
          }
          is SearchIdleState -> {
            fragment.binding.bottomBar.setLoading(false)
            return
          }
          is SearchResultsState -> {
            fragment.binding.bottomBar.setLoading(false)
            return
          }
          SearchState.Recording -> {
          }
          SearchClearedState -> {
            fragment.binding.bottomBar.setLoading(false)
          }
        }
      }
    }
  }
}
