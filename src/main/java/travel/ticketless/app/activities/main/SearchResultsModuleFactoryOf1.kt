/*
 * Builds a ScopedViewModel from an IconManager and a CoroutineConfig taken from the Koin scope,
 * constructing a new instance on each invoke. A missing definition for either type makes the
 * lookup throw.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import app.alerts.di.IconManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.search.ui.ScopedViewModel

class SearchResultsModuleFactoryOf1 : Function2<Scope, DefinitionParameters,
    ScopedViewModel> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): ScopedViewModel {
    val iconManager: IconManager = scope.get()
    val config: CoroutineConfig = scope.get()
    return ScopedViewModel(iconManager, config)
  }
}
