/*
 * Koin calls invoke with the activity's scope and ignores the ParametersHolder; the
 * SettingsActivity and the two other AlertsScopedService arguments are all resolved by type from
 * that scope.
 */
package travel.ticketless.app.activities.settings

import app.main.handlers.AlertsScopedService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds the settings handler scoped to a [SettingsActivity]. */
class SettingsActivityScopedFactory : (Scope, ParametersHolder) -> AlertsScopedService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertsScopedService {
        val activity = scope.get<SettingsActivity>()
        return AlertsScopedService(
            activity,
            scope.get(),
            scope.get(),
        )
    }
}
