/*
 * Acts as a Koin definition for GoogleMapVehicleManager. Unlike the other marker managers it takes
 * an IconTheme rather than an IconFactory, plus the registered Clock. Passed parameters are
 * ignored.
 */
package travel.ticketless.app.ui.googleMap

import android.content.Context
import app.settings.AppSettingsProvider
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import app.icons.IconTheme

class GoogleMapVehicleManagerFactory : (Scope, ParametersHolder) -> GoogleMapVehicleManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapVehicleManager {
        val iconTheme = scope.get<IconTheme>()
        val appSettings = scope.get<AppSettingsProvider>()
        val context = scope.get<Context>()
        val clock = scope.get<Clock>()
        // Arguments are positional and follow the constructor's order: theme, settings, context,
        // clock.
        return GoogleMapVehicleManager(iconTheme, appSettings, context, clock)
    }
}
