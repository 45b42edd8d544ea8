/*
 * Builds a RouteListAdapter from an IconManager and a CoroutineConfig found in the Koin scope.
 * Each invoke makes a new adapter, and Koin throws if either type lacks a definition.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import app.alerts.di.IconManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import routelist.RouteListAdapter

class SearchRoutesModuleFactoryOf1 : Function2<Scope, DefinitionParameters,
    RouteListAdapter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): RouteListAdapter {
    val iconManager: IconManager = scope.get()
    val config: CoroutineConfig = scope.get()
    return RouteListAdapter(iconManager, config)
  }
}
