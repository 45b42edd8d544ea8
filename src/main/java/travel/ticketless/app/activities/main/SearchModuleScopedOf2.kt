/*
 * Builds a PerformSearchUseCase in the shape of a Koin definition, a function of the scope and
 * call parameters. It resolves three dependencies by type and passes them to the constructor.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import location.LocationManager
import searchrepository.SearchRepository
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.search.usecase.PerformSearchUseCase

class SearchModuleScopedOf2 : Function2<Scope, DefinitionParameters, PerformSearchUseCase> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): PerformSearchUseCase {
    val api: SearchRepository = scope.get()
    val locationSource: LocationManager = scope.get()
    val settings: AppSettingsProvider = scope.get()
    // The arguments are positional, so this order must follow the constructor's parameters.
    return PerformSearchUseCase(api, locationSource, settings)
  }
}
