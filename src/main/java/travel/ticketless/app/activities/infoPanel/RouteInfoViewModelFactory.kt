/*
 * Returns a new RouteInfoViewModel built with its no-argument constructor, so this factory needs
 * nothing from the Koin scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.infopanel.RouteInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RouteInfoViewModelFactory : Function2<Scope, ParametersHolder, RouteInfoViewModel> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): RouteInfoViewModel {

    return RouteInfoViewModel()
  }
}
