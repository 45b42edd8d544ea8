package travel.ticketless.app.activities.main

import co.zenbevo.android.lib.search_api.searchModuleFactory
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import searchrepository.SearchRepository

/**
 * Builds the search scope's SearchRepository through the search library's searchModuleFactory,
 * which looks up its six dependencies in this scope and ignores the definition parameters.
 */
class SearchModuleScopedOf1 : Function2<Scope, DefinitionParameters, SearchRepository> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchRepository =
      searchModuleFactory(scope, it)
}
