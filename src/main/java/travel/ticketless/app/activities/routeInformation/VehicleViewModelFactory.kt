/*
 * Builds a VehicleViewModel from five scope.get() calls, each typed by the constructor parameter
 * in its slot and resolved in argument order; params is never read.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vehicle.details.VehicleViewModel

class VehicleViewModelFactory : Function2<Scope, ParametersHolder, VehicleViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleViewModel {
        return VehicleViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
