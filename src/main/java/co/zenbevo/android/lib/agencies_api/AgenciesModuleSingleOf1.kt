package co.zenbevo.android.lib.agencies_api

import agencies.AlertState
import alerts.AlertStore
import android.content.Context
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.contracts.ArrivalSettings

/** Single definition of the agencies module: builds [AlertState] from scope dependencies. */
class AgenciesModuleSingleOf1 : (Scope, DefinitionParameters) -> AlertState {
    /**
     * The definition parameters are ignored; all three dependencies must already be registered in
     * the scope.
     */
    override fun invoke(singleOf2: Scope, it: DefinitionParameters): AlertState {
        return AlertState(
            singleOf2.get<Context>(),
            singleOf2.get<AlertStore>(),
            singleOf2.get<ArrivalSettings>(),
        )
    }
}
