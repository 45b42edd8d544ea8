package app.moduledefinitions

import app.time.Clock2
import app.viewmodel2.AppViewModel
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies of the top-level module built from the app's setup the module captured
 * (app.dispatch4.SwitchLambda switch2): 0 the device clock the setup holds, 1 its NTP-set clock
 * (app.time.Clock2).
 */
class SetupDefinitions(
    @JvmField val setup: AppViewModel,
    @JvmField val index: Int,
) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> setup.clock.value as Clock
        1 -> setup.secondaryService.value as Clock2
        else -> throw IllegalArgumentException("No definition for case $index")
    }
}
