/*
 * Builds a ModeFiltersViewModel from the scope's Application, AppSettingsProvider and
 * ArrivalSettings. Definition parameters are never read, so callers cannot change the wiring for a
 * single call.
 */
package travel.ticketless.app.activities.main

import android.app.Application
import app.contracts.ArrivalSettings
import filter.ModeFiltersViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider

class ModeFiltersViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ModeFiltersViewModel(
            application = scope.get<Application>(),
            settings = scope.get<AppSettingsProvider>(),
            arrivalSettings = scope.get<ArrivalSettings>(),
        )
}
