/*
 * Acts as a Koin definition for GoogleMapRouteManager. It resolves the context and app settings
 * from the scope and needs no icon factory. Passed parameters are ignored.
 */
package travel.ticketless.app.ui.googleMap

import android.content.Context
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager

class GoogleMapRouteManagerFactory : (Scope, ParametersHolder) -> GoogleMapRouteManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapRouteManager {
        val context = scope.get<Context>()
        val appSettings = scope.get<AppSettingsProvider>()
        return GoogleMapRouteManager(context, appSettings)
    }
}
