/*
 * Creates a VehicleDetailsContentFragment around a VehicleDetailsScreen taken from the Koin scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.vehicle.details.VehicleDetailsScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment

class VehicleDetailsContentFragmentFactory : Function2<Scope, ParametersHolder, VehicleDetailsContentFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): VehicleDetailsContentFragment {

    // The explicit type makes Koin resolve a VehicleDetailsScreen definition. That instance
    // becomes the fragment's only constructor argument.
    val factory: VehicleDetailsScreen = scope.get()

    return VehicleDetailsContentFragment(
      factory,
    )
  }
}
