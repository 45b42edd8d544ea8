package travel.ticketless.app.activities.settings

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsViewModel

/** Koin definition that builds the settings view model from scope dependencies. */
class SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    /**
     * All six constructor arguments are resolved by type, so each type needs a definition in this
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsViewModel =
        SettingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
