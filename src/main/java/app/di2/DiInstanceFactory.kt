/*
 * Supplies Koin singleton instances according to kind. Kind 0 returns the config provider's
 * delegate as VehiclesApiConfig. Any other kind gets a RetrofitFactory from the scope and builds a
 * VehiclesApiService. DiModuleInit kind 1 supplies the base URL and kind 2 configures the request.
 */
package app.di2

import app.agency.AgencyUtils
import app.billing2.CompositeAdapter
import app.networking.config.RetrofitFactory
import org.koin.core.parameter.ParametersHolder
import app.vehicles.VehiclesApiService
import app.vehicles.config.VehiclesApiConfig
import org.koin.core.scope.Scope

class DiInstanceFactory(val configProvider: CompositeAdapter, val kind: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return if (kind == 0) {
            configProvider.delegate as VehiclesApiConfig
        } else {
            (scope.get<RetrofitFactory>(
                AgencyUtils.getKClass(
                    scope,
                    "\$this\$single", parametersHolder, "it", RetrofitFactory::class.java
                )
            ) as RetrofitFactory).create(
                DiModuleInit(configProvider, 1),
                VehiclesApiService::class,
                DiModuleInit(configProvider, 2)
            ) as VehiclesApiService
        }
    }

}
