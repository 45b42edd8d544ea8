/*
 * Constructs a VehicleRepository from two dependencies looked up in the Koin scope, typed by the
 * constructor parameters they fill.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vehicles.VehicleRepository

class VehicleRepositoryFactory : Function2<Scope, ParametersHolder, VehicleRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleRepository {
        return VehicleRepository(scope.get(), scope.get())
    }
}
