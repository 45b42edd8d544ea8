/*
 * Builds a SearchViewModel by resolving seven dependencies from the Koin scope, each by its
 * declared type, and passing them to the constructor in a fixed positional order.
 */
package travel.ticketless.app.activities.main

import app.viewmodel2.AppConfig
import android.app.Application
import distance.DistanceContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import searchrepository.SearchRepository
import app.search.state.SearchUseCase
import app.search.state.SearchViewModel
import app.settings.AppSettingsProvider
import settingsstore.SettingsStore

class SearchModuleViewModelOf1 : Function2<Scope, DefinitionParameters, SearchViewModel>
    {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchViewModel {
    val app: Application = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val searchApi: SearchRepository = scope.get()
    val stopsRepository: SettingsStore = scope.get()
    val distanceContext: DistanceContext = scope.get()
    val actions: AppConfig = scope.get()
    // Resolution is keyed on the declared type and not the variable name, so this slot receives
    // whatever the scope defines for SearchUseCase.
    val favouritesRepo: SearchUseCase = scope.get()
    return SearchViewModel(app, settings, searchApi, stopsRepository, distanceContext, actions,
        favouritesRepo)
  }
}
