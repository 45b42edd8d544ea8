/*
 * Supplies a Koin definition that builds a CustomLocationRepository from a Room database and a
 * Clock, both looked up in the scope.
 */
package co.zenbevo.android.lib.agencies_api

import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import java.time.Clock
import org.koin.core.scope.Scope
import app.agencies.query.CustomLocationRepository

/** Single definition of the agencies module: builds [CustomLocationRepository] from scope dependencies. */
class AgenciesModuleSingleOf2 : (Scope, DefinitionParameters) -> CustomLocationRepository {
    /**
     * The definition parameters go unused; each argument is resolved by its type from the scope.
     */
    override fun invoke(singleOf2: Scope, it: DefinitionParameters): CustomLocationRepository {
        return CustomLocationRepository(
            singleOf2.get<AgencyRoomDatabase>(),
            singleOf2.get<Clock>(),
        )
    }
}
