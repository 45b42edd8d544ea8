/*
 * Wires the vehicles module for Koin according to kind. Kind 0 registers VehiclesApiConfig,
 * VehiclesApiService and VehiclesRepository as root scope singletons. It marks them eager when the
 * module asks. The other kinds are callbacks used while the service is built. Kind 1 gives the
 * base URL. Kind 2 sets the API version source and the logging label. Any other kind gives the API
 * version. All three read the same VehiclesApiConfig delegate that DiInstanceFactory kind 0
 * returns.
 */
package app.di2

import app.agency.AgencyUtils
import app.billing2.CompositeAdapter
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import app.networking.config.ApiRequestConfig
import app.networking.config.BasicLoggingConfig
import app.settings.AppSettings
import app.ui.wiring.ModuleLambda
import app.util2.ApiCallbackHelpers
import scopes.CoreQualifiers
import app.vehicles.VehiclesApiService
import app.vehicles.VehiclesRepository
import app.vehicles.config.VehiclesApiConfig
import co.zenbevo.android.lib.dvd.zenbevo.DvdSingleOf
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

class DiModuleInit(val configProvider: CompositeAdapter, val kind: Int) :
    Function1<Any, Any> {
    override fun invoke(o: Any): Any {
        if (kind == 0) {
            // Registers the singletons of the module, eagerly when the module asks for it
            val builder = o as Module
            val configDefinition = DiInstanceFactory(configProvider, 0)
            val scopeQualifier = CoreQualifiers.rootScopeQualifier
            val singleton = Kind.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val configFactory = AgencyUtils.createSingleFactory(
                BeanDefinition(
                    scopeQualifier, VehiclesApiConfig::class,
                    null, configDefinition, singleton, secondaryTypes
                ), builder
            )
            // The flag is read once and applied to all three definitions, so they are either all
            // eager or all lazy.
            val createdAtStart = builder.createdAtStart
            if (createdAtStart) {
                builder.eagerInstances.add(configFactory)
            }
            val serviceDefinition = DiInstanceFactory(configProvider, 1)
            val serviceFactory = AgencyUtils.createSingleFactory(
                BeanDefinition(
                    scopeQualifier, VehiclesApiService::class,
                    null, serviceDefinition, singleton, secondaryTypes
                ), builder
            )
            if (createdAtStart) {
                builder.eagerInstances.add(serviceFactory)
            }
            val options = ModuleLambda(26)
            val repositoryDefinition = DvdSingleOf()
            val repositoryFactory = AgencyUtils.createSingleFactory(
                BeanDefinition(
                    scopeQualifier, VehiclesRepository::class,
                    null, repositoryDefinition, singleton, secondaryTypes
                ), builder
            )
            if (createdAtStart) {
                builder.eagerInstances.add(repositoryFactory)
            }
            // The repository definition is given extra options after it is registered, through
            // ModuleLambda(26).
            ApiCallbackHelpers.configureDefinition(KoinDefinition(builder, repositoryFactory)) { options(it) }
            return Unit
        }
        if (kind == 1) {
            // The argument is only cast, so anything that is not AppSettings throws
            // ClassCastException. Its value is unused.
            o as AppSettings
            return (configProvider.delegate as VehiclesApiConfig).urls.baseUrl
        }
        if (kind == 2) {
            val config = o as ApiRequestConfig
            // The version is set as a function, DiModuleInit kind 3, rather than as a fixed value.
            // It reads the config when it is called.
            config.apiVersion = DiModuleInit(configProvider, 3)
            config.pair = Pair("Acme Vehicles API", BasicLoggingConfig.basic)
            return Unit
        }
        // Every kind above 2 reaches this point, not just kind 3.
        o as AppSettings
        return (configProvider.delegate as VehiclesApiConfig).urls.apiVersion
    }
}
