package app.appdefinitions

import app.viewmodel2.AppConfig
import environment.AppEnvironment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies of the top-level module built from the app's build configuration the
 * module captured (app.dispatch4.SwitchLambda switch2): 6 the client config source read from it,
 * 7 the environment itself, 8 the environment in its build-info role.
 */
class EnvironmentDefinitions(
    @JvmField val environment: AppEnvironment,
    @JvmField val index: Int,
) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        6 -> (environment as AppConfig).configProvider.get()
        else -> environment
    }
}
