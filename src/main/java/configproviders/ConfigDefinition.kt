package configproviders

import app.config.remote.RemoteConfigLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition bodies of the journey-planning module (app.banner.DispatchFunction case 24): kind 0
 * is the captured config holder itself, any other kind the Skedgo settings it reads.
 */
class ConfigDefinition(val config: RemoteConfigLoader, val kind: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        0 -> config
        else -> config.skedgoConfig
    }
}
