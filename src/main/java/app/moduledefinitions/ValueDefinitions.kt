package app.moduledefinitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies that hand back a value the module captured when it was built, such as
 * each API service config the top-level module registers under its class name
 * (app.dispatch4.SwitchLambda switch2). Nothing is resolved from the scope.
 */
class ValueDefinitions(
    @JvmField val index: Int,
    @JvmField val value: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, parameters: Any?): Any? {
        scope as Scope
        parameters as ParametersHolder
        return value
    }
}
