/*
 * Supplies the instances behind the auth module's singleton definitions, picked by kind: the
 * config itself, the config's source, or a TokenApi built through the scope's RetrofitFactory;
 * AuthModuleInit creates one factory per kind.
 */
package app.auth.di

import app.auth.di.AuthConfig
import app.auth.TokenApi
import app.networking.config.RetrofitFactory
import app.agency.AgencyUtils
import app.viewmodel2.ConfigProvider
import co.zenbevo.android.lib.networking.api.impl.ApiRetrofitClient
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class AuthDefinitionFactory(
    val config: AuthConfig,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, parametersArg: Any?): Any? {
        // Both casts run before the kind check, so every kind fails on arguments of any other
        // type, even though only the TokenApi branch uses them.
        val scope = scopeArg as Scope
        val parameters = parametersArg as DefinitionParameters
        when (kind) {
            0 -> return config
            1 -> return (config as ConfigProvider).source()
            else -> {
                val retrofitFactory = scope.get<RetrofitFactory>(AgencyUtils.getKClass(scope, "\$this\$single", parameters, "it", RetrofitFactory::class.java)) as RetrofitFactory
                // AuthModuleInit with kind 1 yields the client config from config's ConfigProvider
                // source, so config must implement ConfigProvider here too.
                val configurator = AuthModuleInit(config, 1)
                val switchFunction = SwitchFunction(1)
                val kClass = TokenApi::class
                return (retrofitFactory as ApiRetrofitClient).create(configurator, kClass, switchFunction) as TokenApi
            }
        }
    }
}
