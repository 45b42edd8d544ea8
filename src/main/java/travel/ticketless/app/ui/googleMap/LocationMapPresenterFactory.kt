/*
 * Acts as a Koin definition for LocationMapPresenter. It resolves six dependencies from the scope,
 * including the sensor registry, arrival settings, analytics tracker and clock. Passed parameters
 * are ignored.
 */
package travel.ticketless.app.ui.googleMap

import analytics.AnalyticsTracker
import android.content.Context
import app.contracts.ArrivalSettings
import app.map.marker.LocationMapPresenter
import app.settings.AppSettingsProvider
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sensors.SensorRegistry

class LocationMapPresenterFactory : (Scope, ParametersHolder) -> LocationMapPresenter {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LocationMapPresenter {
        val context = scope.get<Context>()
        val appSettings = scope.get<AppSettingsProvider>()
        val arrivalSettings = scope.get<ArrivalSettings>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val clock = scope.get<Clock>()
        val sensorRegistry = scope.get<SensorRegistry>()
        // Resolution order differs from argument order: sensorRegistry is fetched last but passed
        // third, so any change to the constructor's signature must be mirrored here position by
        // position.
        return LocationMapPresenter(
            context,
            appSettings,
            sensorRegistry,
            arrivalSettings,
            clock,
            analyticsTracker,
        )
    }
}
