package co.zenbevo.android.lib.dvd.zenbevo

import app.vehicles.VehiclesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The vehicles module's singleOf definition: a [VehiclesRepository] over the bound API service. */
class DvdSingleOf : (Scope, ParametersHolder) -> VehiclesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VehiclesRepository =
        VehiclesRepository(scope.get())
}
