package app.moduledefinitions

import app.viewmodel2.AppViewModel
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies of the top-level module built from the app's setup the module captured
 * (app.dispatch4.SwitchLambda switch2): 0 the device clock the setup holds.
 */
class SetupDefinitions(
    @JvmField val setup: AppViewModel,
    @JvmField val index: Int,
) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        else -> setup.clock.value as Clock
    }
}
