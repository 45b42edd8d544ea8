/*
 * Returns a new VehicleDetailsDialog with no dependencies; neither the scope nor the
 * ParametersHolder is consulted.
 */
package travel.ticketless.app.activities.main

import app.vehicle.details.VehicleDetailsDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VehicleDetailsDialogDefinition : Function2<Scope, ParametersHolder, VehicleDetailsDialog> {
    override fun invoke(scope: Scope, parameterDefinition: ParametersHolder): VehicleDetailsDialog {
        return VehicleDetailsDialog()
    }
}
