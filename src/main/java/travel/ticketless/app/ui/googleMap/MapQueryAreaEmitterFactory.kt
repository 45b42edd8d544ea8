/*
 * Acts as a Koin definition for MapQueryAreaEmitter, built from the app settings alone. Any
 * parameters passed at resolution are ignored.
 */
package travel.ticketless.app.ui.googleMap

import app.map.marker.MapQueryAreaEmitter
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MapQueryAreaEmitterFactory : (Scope, ParametersHolder) -> MapQueryAreaEmitter {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MapQueryAreaEmitter {
        val appSettings = scope.get<AppSettingsProvider>()
        return MapQueryAreaEmitter(appSettings)
    }
}
