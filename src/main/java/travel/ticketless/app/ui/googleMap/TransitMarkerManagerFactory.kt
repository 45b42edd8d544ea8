/*
 * Acts as a Koin definition for TransitMarkerManager. It resolves the icon factory and app
 * settings from the scope and passes them in that order, and it ignores any passed parameters.
 */
package travel.ticketless.app.ui.googleMap

import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import app.icons.IconFactory

class TransitMarkerManagerFactory : (Scope, ParametersHolder) -> TransitMarkerManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TransitMarkerManager {
        val iconFactory = scope.get<IconFactory>()
        val appSettings = scope.get<AppSettingsProvider>()
        return TransitMarkerManager(iconFactory, appSettings)
    }
}
