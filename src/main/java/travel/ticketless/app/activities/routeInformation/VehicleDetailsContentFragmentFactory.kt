/*
 * Builds a VehicleDetailsContentFragment with its single constructor argument taken from the Koin
 * scope by inferred type. If that type is unbound there, Koin throws.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment

class VehicleDetailsContentFragmentFactory : Function2<Scope, ParametersHolder, VehicleDetailsContentFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleDetailsContentFragment {
        return VehicleDetailsContentFragment(scope.get())
    }
}
