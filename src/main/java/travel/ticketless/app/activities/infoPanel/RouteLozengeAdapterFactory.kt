/*
 * Provides a RouteLozengeAdapter whose single constructor dependency is resolved from the scope by
 * the type of that parameter.
 */
package travel.ticketless.app.activities.infoPanel

import app.ui.adapters.RouteLozengeAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RouteLozengeAdapterFactory : Function2<Scope, ParametersHolder, RouteLozengeAdapter> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): RouteLozengeAdapter {

    return RouteLozengeAdapter(scope.get())
  }
}
