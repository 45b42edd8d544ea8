/*
 * Acts as a Koin definition that builds a GoogleMapCustomLocationManager. It resolves the context,
 * icon factory and app settings from the given scope and passes them to the constructor in that
 * order. The ParametersHolder is ignored, so callers cannot supply per-instance values.
 */
package travel.ticketless.app.ui.googleMap

import android.content.Context
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager
import app.icons.IconFactory

class GoogleMapCustomLocationManagerFactory :
    (Scope, ParametersHolder) -> GoogleMapCustomLocationManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapCustomLocationManager {
        val context = scope.get<Context>()
        val iconFactory = scope.get<IconFactory>()
        val appSettings = scope.get<AppSettingsProvider>()
        return GoogleMapCustomLocationManager(context, iconFactory, appSettings)
    }
}
