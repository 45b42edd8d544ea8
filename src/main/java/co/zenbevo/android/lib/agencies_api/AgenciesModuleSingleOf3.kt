/*
 * Supplies a Koin definition that builds an AgencyRepository from four dependencies looked up by
 * type in the scope: AlertApi, LocationService, Clock and SettingsService.
 */
package co.zenbevo.android.lib.agencies_api

import app.agencies2.AgencyRepository
import app.agencies2.AlertApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import java.time.Clock
import org.koin.core.scope.Scope
import services.LocationService
import services.SettingsService

/** Single definition of the agencies module: builds [AgencyRepository] from scope dependencies. */
class AgenciesModuleSingleOf3 : (Scope, DefinitionParameters) -> AgencyRepository {
    override fun invoke(singleOf2: Scope, it: DefinitionParameters): AgencyRepository {
        // The arguments are passed by position, so their order must match the constructor; the
        // definition parameters are ignored.
        return AgencyRepository(
            singleOf2.get<AlertApi>(),
            singleOf2.get<LocationService>(),
            singleOf2.get<Clock>(),
            singleOf2.get<SettingsService>(),
        )
    }
}
