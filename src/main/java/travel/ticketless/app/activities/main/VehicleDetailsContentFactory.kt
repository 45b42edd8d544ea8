/*
 * Produces a VehicleDetailsContentFragment bound to the VehicleDetailsScreen found in the Koin
 * scope, so the fragment uses whatever screen instance the scope supplies; no call-site parameters
 * are read.
 */
package travel.ticketless.app.activities.main

import app.vehicle.details.VehicleDetailsScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment

class VehicleDetailsContentFactory : Function2<Scope, ParametersHolder, VehicleDetailsContentFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): VehicleDetailsContentFragment {
        val screen: VehicleDetailsScreen = scope.get()
        return VehicleDetailsContentFragment(screen)
    }
}
