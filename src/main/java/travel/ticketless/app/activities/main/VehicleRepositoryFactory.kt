/*
 * Creates a VehicleRepository from two scope lookups, each resolved by the declared type of its
 * constructor parameter.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import vehicles.VehicleRepository

val vehicleRepositoryFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    VehicleRepository(
        scope.get(),
        scope.get(),
    )
}
