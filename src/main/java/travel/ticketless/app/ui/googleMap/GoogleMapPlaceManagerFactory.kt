/*
 * Acts as a Koin definition for GoogleMapPlaceManager. It resolves the icon factory and app
 * settings from the scope but no Context, and it ignores any passed parameters.
 */
package travel.ticketless.app.ui.googleMap

import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapPlaceManager
import app.icons.IconFactory

class GoogleMapPlaceManagerFactory : (Scope, ParametersHolder) -> GoogleMapPlaceManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapPlaceManager {
        val iconFactory = scope.get<IconFactory>()
        val appSettings = scope.get<AppSettingsProvider>()
        return GoogleMapPlaceManager(iconFactory, appSettings)
    }
}
