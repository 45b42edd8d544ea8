/*
 * Supplies a VehicleDetailsDialog built with no constructor arguments; neither the Koin scope nor
 * the ParametersHolder is used.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vehicle.details.VehicleDetailsDialog

class VehicleDetailsDialogFactory : Function2<Scope, ParametersHolder, VehicleDetailsDialog> {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleDetailsDialog {
        return VehicleDetailsDialog()
    }
}
