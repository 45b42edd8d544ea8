/*
 * Creates a VehicleViewModel from five positional scope lookups. Each lookup resolves whatever
 * type sits at that constructor position, so the order must match the parameters.
 */
package travel.ticketless.app.activities.infoPanel

import app.vehicle.details.VehicleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VehicleViewModelFactory : Function2<Scope, ParametersHolder, VehicleViewModel> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): VehicleViewModel {

    return VehicleViewModel(
      scope.get(), // Application
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
}
