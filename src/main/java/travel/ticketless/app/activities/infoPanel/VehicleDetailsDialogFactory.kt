/*
 * Returns a new VehicleDetailsDialog on each call using its no-argument constructor, so no
 * dependencies are pulled from the Koin scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.vehicle.details.VehicleDetailsDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VehicleDetailsDialogFactory : Function2<Scope, ParametersHolder, VehicleDetailsDialog> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): VehicleDetailsDialog {

    return VehicleDetailsDialog()
  }
}
