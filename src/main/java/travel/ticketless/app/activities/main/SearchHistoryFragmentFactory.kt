/*
 * Creates a SearchHistoryFragment from an adapter, a clock and the history member of the
 * SearchRepository held in the Koin scope.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.search.results.SearchHistoryFragment

internal class SearchHistoryFragmentFactory :
    Function2<Scope, DefinitionParameters, SearchHistoryFragment> {
  /**
   * The SearchRepository lookup needs an explicit type argument because reading .history from the
   * result leaves nothing to infer from. The fragment receives only that member.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): SearchHistoryFragment =
      SearchHistoryFragment(
          adapter = scope.get(),
          historyProvider = scope.get<searchrepository.SearchRepository>().history,
          clock = scope.get(),
      )
}
