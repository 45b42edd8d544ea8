package co.zenbevo.android.lib.agencies_api

import app.agencies2.SettingsServiceImpl
import android.content.Context
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.contracts.ArrivalSettings

/** Single definition of the agencies module: builds [SettingsServiceImpl] from scope dependencies. */
class AgenciesModuleSingleOf1 : (Scope, DefinitionParameters) -> SettingsServiceImpl {
    /**
     * The definition parameters are ignored; both dependencies must already be registered in
     * the scope.
     */
    override fun invoke(singleOf2: Scope, it: DefinitionParameters): SettingsServiceImpl {
        return SettingsServiceImpl(
            singleOf2.get<Context>(),
            singleOf2.get<ArrivalSettings>(),
        )
    }
}
