/*
 * A Koin factory that builds LocationSelectionViewModel with the AppSettingsProvider from the
 * scope, ignoring any passed parameters.
 */
package travel.ticketless.app.activities.locationSelection

import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocationSelectionViewModelFactory : (Scope, ParametersHolder) -> LocationSelectionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LocationSelectionViewModel(
        settings = scope.get<AppSettingsProvider>()
    )
}
