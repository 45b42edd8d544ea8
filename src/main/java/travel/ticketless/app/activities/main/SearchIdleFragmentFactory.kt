/*
 * Builds a SearchIdleFragment from a store provider and a client provider, both resolved by type
 * from the Koin scope. The params holder is ignored.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment

internal class SearchIdleFragmentFactory : Function2<Scope, DefinitionParameters, SearchIdleFragment> {
  override fun invoke(scope: Scope, params: DefinitionParameters): SearchIdleFragment =
      SearchIdleFragment(
          storeProvider = scope.get(),
          clientProvider = scope.get(),
      )
}
