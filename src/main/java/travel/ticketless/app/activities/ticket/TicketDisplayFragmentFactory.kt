/*
 * Constructs a TicketDisplayFragment from five collaborators resolved from the scope (settings,
 * arrival settings, app config, analytics and the sensor registry) and leaves the definition
 * parameters unused.
 */
package travel.ticketless.app.activities.ticket

import analytics.AnalyticsTracker
import app.viewmodel2.AppConfig
import app.contracts.ArrivalSettings
import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import sensors.SensorRegistry
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment

internal class TicketDisplayFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val settingsProvider = scope.get<AppSettingsProvider>()
        val arrivalSettings = scope.get<ArrivalSettings>()
        val appConfig = scope.get<AppConfig>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val sensorRegistry = scope.get<SensorRegistry>()
        // Arguments follow the order in which they were resolved; when a dependency is added, both
        // the lookups and this call must stay in step with the fragment's constructor.
        return TicketDisplayFragment(settingsProvider, arrivalSettings, appConfig, analyticsTracker, sensorRegistry)
    }
}
