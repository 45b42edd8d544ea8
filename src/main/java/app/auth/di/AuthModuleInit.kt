/*
 * Registers the auth singletons on a Koin Module under the root scope qualifier: AuthConfig,
 * AuthSettings, StopsProvider, TokenApi, TokenManager and AuthRepository. AuthConfig, AuthSettings
 * and TokenApi get their instances from AuthDefinitionFactory with kinds 0, 1 and 2.
 * StopsProvider, TokenManager and AuthRepository use other definition functions. Each factory
 * joins the module's eager instances when the module is created at start. TokenManager is also
 * indexed under TravelTokenListProgressContent, and AuthRepository gets callbacks and an AuthApi
 * binding.
 */
package app.auth.di

import app.auth.AuthRepository
import app.auth.StopsProvider
import app.auth.TokenApi
import app.auth.TokenManager
import app.auth.di.AuthConfig
import authconfig.AuthSettings
import scopes.CoreQualifiers
import app.config2.ClientConfigSource
import app.viewmodel2.ConfigProvider
import app.util2.ApiCallbackHelpers as DefinitionCallbacks
import app.util2.SingleDefinitionBinder
import app.agency.AgencyUtils
import app.di.definitions.BeanDefinitionFactory
import org.koin.core.definition.KoinDefinition
import app.di.createdAtStart
import app.di.registration.ModuleInternals
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import kotlin.Unit
import org.koin.core.module.Module
import co.zenbevo.android.lib.auth_api.AuthRepositoryDefinition as AuthModuleSingleOf
import co.zenbevo.android.lib.auth_api.TokenManagerDefinition as AuthModuleSingleOfDefault
import kotlin.reflect.KClass

/**
 * Kind 0 declares the auth definitions on a Module. Any other kind requires config to be a
 * ConfigProvider and returns its client config; AuthDefinitionFactory uses this to configure
 * TokenApi.
 */
class AuthModuleInit(
    val config: AuthConfig,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        // Kind 0 casts the receiver to the Module being built and returns Unit. Every other kind
        // ignores the receiver and chains source(), client and clientConfig(). It throws
        // ClassCastException if config is not a ConfigProvider or the source is not a
        // ClientConfigSource.
        when (this.kind) {
            0 -> {
                val moduleBuilder = receiver as Module
                val authConfig = config
                val definitionFactory = AuthDefinitionFactory(authConfig, 0)
                val qualifierKey = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val emptyList = emptyList<KClass<*>>()
                // The returned factory is the handle reused for eager loading and, for
                // TokenManager and AuthRepository, for the extra bindings below.
                val configFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, AuthConfig::class, null, definitionFactory, kind, emptyList), moduleBuilder)
                // Read once and reused, so all six definitions share the same eager setting.
                val createdAtStart = moduleBuilder.createdAtStart
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(configFactory)
                }
                // Resolving AuthSettings throws ClassCastException unless config implements
                // ConfigProvider, because kind 1 casts it before calling source().
                val definitionFactory2 = AuthDefinitionFactory(authConfig, 1)
                val settingsFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, AuthSettings::class, null, definitionFactory2, kind, emptyList), moduleBuilder)
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(settingsFactory)
                }
                val koinDefinitions = KoinDefinitions(0)
                val stopsFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, StopsProvider::class, null, koinDefinitions, kind, emptyList), moduleBuilder)
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(stopsFactory)
                }
                // RetrofitFactory must be resolvable from the scope whenever this TokenApi
                // instance is created, or resolution fails.
                val definitionFactory3 = AuthDefinitionFactory(authConfig, 2)
                val tokenApiFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, TokenApi::class, null, definitionFactory3, kind, emptyList), moduleBuilder)
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(tokenApiFactory)
                }
                val singleOfDefault = AuthModuleSingleOfDefault()
                val beanDefinitionCreateSingleFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, TokenManager::class, null, singleOfDefault, kind, emptyList), moduleBuilder)
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(beanDefinitionCreateSingleFactory)
                }
                // The next lines add TravelTokenListProgressContent as a secondary type of the
                // TokenManager definition. They save a mapping under the index key built from that
                // class and the definition's qualifiers, so lookups by that class reach the same
                // factory.
                val clazz = TravelTokenListProgressContent::class
                val beanDefinition = beanDefinitionCreateSingleFactory.beanDefinition
                // Appends to the existing secondary types rather than replacing them.
                beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + clazz
                ModuleInternals.saveMapping(moduleBuilder, BeanDefinitionFactory.indexKey(clazz, beanDefinition.qualifier, beanDefinition.scopeQualifier), beanDefinitionCreateSingleFactory)
                val switchFunction = SwitchFunction(0)
                val singleOf = AuthModuleSingleOf()
                val repositoryFactory = AgencyUtils.createSingleFactory(BeanDefinition(qualifierKey, AuthRepository::class, null, singleOf, kind, emptyList), moduleBuilder)
                if (createdAtStart) {
                    moduleBuilder.eagerInstances.add(repositoryFactory)
                }
                // The repository definition gets callbacks registered with switchFunction and is
                // also bound to AuthApi, as the account client asks for it.
                val definitionEntry = KoinDefinition(moduleBuilder, repositoryFactory)
                DefinitionCallbacks.configureDefinition(definitionEntry, switchFunction)
                SingleDefinitionBinder.bind(definitionEntry, AuthApi::class)
                return Unit
            }

            else -> return ((config as ConfigProvider).source() as ClientConfigSource).client.clientConfig()
        }
    }
}
