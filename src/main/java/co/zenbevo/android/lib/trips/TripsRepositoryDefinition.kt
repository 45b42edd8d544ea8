package co.zenbevo.android.lib.trips

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import trips.TripsRepository

/**
 * The trips module's singleOf definition of the [TripsRepository] over the API the scope holds
 * (app.di.definitions.ModuleLambda 25 registers it).
 */
internal class TripsRepositoryDefinition :
    Lambda<TripsRepository>(2), (Scope, ParametersHolder) -> TripsRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TripsRepository = TripsRepository(scope.get(), scope.get())
}
