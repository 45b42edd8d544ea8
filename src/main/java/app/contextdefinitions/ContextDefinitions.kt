package app.contextdefinitions

import android.content.Context
import extensions.getTicketlessSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies built from the Context the module captured rather than from anything
 * the container resolves: the app's own SharedPreferences (case 5 in
 * app.dispatch4.SwitchLambda switch2, the root single).
 */
class ContextDefinitions(
    @JvmField val index: Int,
    @JvmField val context: Context,
) : (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, parameters: Any?): Any? {
        scope as Scope
        parameters as ParametersHolder
        return context.getTicketlessSharedPreferences()
    }
}
