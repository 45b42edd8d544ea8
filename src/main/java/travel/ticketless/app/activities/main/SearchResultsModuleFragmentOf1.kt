/*
 * Builds a SearchResultsFragment by resolving four dependencies from the Koin scope, including a
 * java.time Clock, and passing them to its constructor by position.
 */
package travel.ticketless.app.activities.main

import java.time.Clock
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.search.state.ListAdapter2
import search.SearchItemSource
import search.SearchListAdapter
import travel.ticketless.app.activities.main.search.results.SearchResultsFragment

internal class SearchResultsModuleFragmentOf1 : Function2<Scope, DefinitionParameters,
    SearchResultsFragment> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchResultsFragment {
    val params: SearchItemSource = scope.get()
    val navigator: SearchListAdapter = scope.get()
    val listAdapter2: ListAdapter2 = scope.get()
    // The Clock is resolved like any other dependency, so the scope's definition decides which
    // Clock instance the fragment receives.
    val clock: Clock = scope.get()
    return SearchResultsFragment(params, navigator, listAdapter2, clock)
  }
}
