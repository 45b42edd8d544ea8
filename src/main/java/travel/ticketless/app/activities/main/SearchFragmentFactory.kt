/*
 * Builds a SearchFragment from five scope lookups: config manager, coordinator, location manager,
 * ad manager and onboarding. Each is typed by its named constructor parameter, and the definition
 * parameters are unused.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.search.SearchFragment

internal class SearchFragmentFactory : Function2<Scope, DefinitionParameters, SearchFragment> {
  override fun invoke(scope: Scope, params: DefinitionParameters): SearchFragment =
      SearchFragment(
          configManager = scope.get(),
          coordinator = scope.get(),
          locationManager = scope.get(),
          adManager = scope.get(),
          onboarding = scope.get(),
      )
}
